/*
 * Splash activity built on BaseSplashActivity whose splash-end and quit hooks do nothing.
 */
package com.xy.mmsdk;

import com.netease.yofun.external.BaseSplashActivity;

public class MuMuSplashActivity extends BaseSplashActivity {

    @Override
    public void onSplashEnd() {
    }

    @Override
    public void onQuit() {
    }
}
