/*
 * Stand-in for the MuMu channel SDK (its sign-in and billing service, not served by a registry):
 * the launcher's splash. It shows the app icon for a moment, calls onSplashEnd() and starts the
 * game activity that the manifest names in this activity's meta-data "game_activity". Back on the
 * splash calls onQuit() and closes it.
 */
package com.netease.yofun.external;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public abstract class BaseSplashActivity extends Activity {
    public static final long SPLASH_MILLIS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endSplash = new Runnable() {
        @Override
        public void run() {
            onSplashEnd();
            try {
                String game = getPackageManager().getActivityInfo(getComponentName(),
                        PackageManager.GET_META_DATA).metaData.getString("game_activity");
                startActivity(new Intent().setClassName(BaseSplashActivity.this, game));
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            finish();
        }
    };

    public abstract void onSplashEnd();

    public abstract void onQuit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView icon = new ImageView(this);
        icon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        setContentView(icon);
        handler.postDelayed(endSplash, SPLASH_MILLIS);
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacks(endSplash);
        onQuit();
        super.onBackPressed();
    }
}
