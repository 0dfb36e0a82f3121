/*
 * Singleton middle layer between XY and MuMuSDKHelper. Its calls forward one to one to the helper,
 * and results come back through mmCallback. mmCallback translates MuMuResultCallback events into
 * XYGameCallback events for the callback given to init. init must run before the others, because
 * it passes mmCallback to the helper and stores the game callback those events go to.
 */
package com.xy.sdk.qdsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.mmsdk.MuMuResultCallback;
import com.xy.mmsdk.MuMuSDKHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class XYSDK {
    private static XYSDK instance;
    private static final String TAG = XYSDK.class.getSimpleName();
    protected Activity mActivity;
    protected Context mContext;
    protected XYGameCallback mCallback; // 放在游戏SDK中的回调列表接口

    /**
     * Creates the single shared instance on the first call, using the same double check as
     * MuMuSDKHelper.getInstance.
     */
    public static XYSDK getInstance() {
        if (instance == null) {
            synchronized (XYSDK.class) {
                if (instance == null) {
                    instance = new XYSDK();
                }
            }
        }
        return instance;
    }

    public void initApp(Application application, InitParams initParams) {
        MuMuSDKHelper.getInstance().initApp(application, initParams);
    }

    public void init(Activity activity, final Context context, XYGameCallback qdCallback) {
        this.mActivity = activity;
        this.mContext = context;
        this.mCallback = qdCallback;

        // mmCallback is a field initialised when the instance is built, so it is already set here
        // even though it is declared further down.
        MuMuSDKHelper.getInstance().init(activity, context, mmCallback);

    }

    public void login() {
        MuMuSDKHelper.getInstance().login();
    }

    public void pay(String payParams) {
        MuMuSDKHelper.getInstance().pay(payParams);
    }

    public void exit(final Context context, XYResultListener xyResultListener) {
        MuMuSDKHelper.getInstance().exit(context, xyResultListener);
    }

    public void submitRoleData(HashMap<String, String> params) {
        MuMuSDKHelper.getInstance().submitRole(params);
    }

    public void changeAccount() {
        MuMuSDKHelper.getInstance().changeAccount();
    }


    /**
     * @des 实现MuMu回调
     */
    private MuMuResultCallback mmCallback = new MuMuResultCallback() {
        @Override
        public void onLogout() {
            // Login and logout events are dropped while mCallback is null, that is, before init
            // has run.
            if (mCallback != null) {
                mCallback.onLogout();
            }
        }

        @Override
        public void onLoginSuccess(JSONObject json) {
            if (mCallback != null) {
                // The helper reports success only for code 0, so the fixed code 0 here matches it.
                // The message is a fixed success text.
                mCallback.onLoginSuc("登录成功", 0, json);
            }
        }

        @Override
        public void onLoginFail(int resultCode, String msg) {
            if (mCallback != null) {
                mCallback.onLoginFail(resultCode, msg);
            }
        }

        @Override
        public void onBillingResult(int resultCode, String msg) {
            // Turns the helper's numeric code into a flag: 0 becomes true and any other code, such
            // as 203, becomes false. msg is passed on unchanged.
            if (resultCode == 0) {
                mCallback.onPayResult(true, msg);
            } else {
                mCallback.onPayResult(false, msg);
            }
        }
    };
}
