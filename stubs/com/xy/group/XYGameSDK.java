/*
 * Stand-in for the XY game SDK (the aggregator: sign-in, billing and ad service, not served by a
 * registry). It loads the channel adapter by its class name, as the aggregator does, and hands each
 * call to it. Ads and real-name checks answer plainly here: with a network every ad loads and plays
 * to its reward, without one it fails; a real-name check answers that the player is not identified.
 * Lifecycle calls are logged.
 */
package com.xy.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.xy.group.platform.PlatformSDK;
import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.callback.RealNameResultListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.pay.MPayInfo;

import java.util.HashMap;

public class XYGameSDK {
    /** The channel adapter of this build. */
    private static final String PLATFORM_CLASS = "com.xy.sdk.platform.XY";
    private static final String REAL_NAME_UNKNOWN = "{\"identify\":\"0\",\"birthday\":\"\",\"age\":\"0\",\"sex\":\"\"}";
    private static XYGameSDK instance;
    private PlatformSDK platform;
    private String appKey;
    private RealNameResultListener realNameCallback;

    public static synchronized XYGameSDK getInstance() {
        if (instance == null) {
            instance = new XYGameSDK();
        }
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    /** Loads the adapter, inits it, then answers listener; an empty app key fails. */
    public void initSDK(Activity activity, String appkey, XYResultListener listener) {
        appKey = appkey;
        try {
            platform = (PlatformSDK) Class.forName(PLATFORM_CLASS)
                    .getConstructor(Context.class, XYResultListener.class).newInstance(activity, listener);
        } catch (ReflectiveOperationException e) {
            listener.onFail(-1, "渠道加载失败: " + e);
            return;
        }
        platform.initPlatform(activity);
        if (appkey == null || appkey.isEmpty()) {
            listener.onFail(-2, "appkey为空");
        } else {
            listener.onSuccess(new Bundle());
        }
    }

    public void login(Activity activity, XYResultListener listener) {
        platform.loginPlatform(listener);
    }

    public void pay(Activity activity, MPayInfo info, XYResultListener listener) {
        platform.pay(activity, info, listener);
    }

    public void changeAccount(Activity activity, XYResultListener listener) {
        platform.changeAccount(activity, listener);
    }

    public void exit(Activity activity, XYResultListener listener) {
        platform.exit(activity, listener);
    }

    public void setBackToLoginListener(XYResultListener listener) {
        platform.setBackToLoginListener(listener);
    }

    public void setRealNameCallback(RealNameResultListener listener) {
        realNameCallback = listener;
    }

    public void realName(Activity activity, RealNameResultListener listener) {
        LogUtils.d("realName -> " + REAL_NAME_UNKNOWN);
        listener.onRealNameResult(REAL_NAME_UNKNOWN);
        if (realNameCallback != null) {
            realNameCallback.onRealNameResult(REAL_NAME_UNKNOWN);
        }
    }

    public void startGame() {
        LogUtils.d("startGame");
        platform.startGame();
    }

    /**
     * mode "load" loads the ad; any other mode plays it through to its reward and close. Without a
     * network both fail.
     */
    public void Advertising(Activity activity, String siteId, String advType, String mode,
                            XYAdResultListener listener) {
        LogUtils.d("ad " + mode + " " + siteId + " " + advType);
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        if ("load".equals(mode)) {
            if (online) {
                listener.onAdLoadSuccess(0);
            } else {
                listener.onAdLoadFail(0);
            }
        } else if (online) {
            listener.onAdShow(0);
            listener.onRewarded();
            listener.onAdClose(0);
        } else {
            listener.onAdFail(0);
        }
    }

    public void createRoleInfo(HashMap<String, String> map) {
        platform.createRoleInfo(map);
    }

    public void enterGameInfo(HashMap<String, String> map) {
        platform.enterGameInfo(map);
    }

    public void upgradeRoleInfo(HashMap<String, String> map) {
        platform.upgradeRoleInfo(map);
    }

    public void fixRoleNameInfo(HashMap<String, String> map) {
        platform.fixRoleNameInfo(map);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform.ActivityResultPlatform(requestCode, resultCode, data);
    }

    public void onDestroy() {
        platform.onDestroy();
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
        LogUtils.d("lifecycle onStart");
    }

    public void onPause() {
        LogUtils.d("lifecycle onPause");
    }

    public void onStop() {
        LogUtils.d("lifecycle onStop");
    }

    public void onResume() {
        LogUtils.d("lifecycle onResume");
    }

    public void onRestart() {
        LogUtils.d("lifecycle onRestart");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
