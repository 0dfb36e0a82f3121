/*
 * Stand-in for the XY game SDK (the aggregator: sign-in, billing and ad service, not served by a
 * registry): the base of a channel adapter. Its login and order steps stand for the aggregator's
 * servers: they check the channel's answer and build what the next step reads, with no network.
 */
package com.xy.group.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xy.group.XYGameSDK;
import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.callback.MLoginListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.pay.MPayInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatformSDK {
    /** The channel id that the login answer carries as "cchid". */
    public static final String CHANNEL_ID = "mumu";

    public PlatformSDK(Context context, XYResultListener xyResultListener) {
    }

    public abstract void initPlatform(Context context);

    public abstract void loginPlatform(XYResultListener xyResultListener);

    public abstract void silentSignInPlatform(Context context, XYResultListener autoResultListener);

    public abstract void backToLoginPlatform();

    public abstract void setSwitchAccountListener(XYResultListener switchListener);

    public abstract void adPlatformSDK(Context context, String adid, XYAdResultListener xyResultListener);

    public abstract void payPlatformSDK(Context context, MPayInfo mPayInfo, String payParams,
                                        XYResultListener xyResultListener);

    public abstract void ActivityResultPlatform(int requestCode, int resultCode, Intent data);

    public abstract void startGame();

    public abstract void jumpLeisureSubject();

    /**
     * The server login: data is the channel's JSON with uid and token. Answers listener with the
     * game's login Bundle, or onFail when data lacks either.
     */
    public void loginSuccessCallback(Context context, String data, XYResultListener listener,
                                     MLoginListener mLoginListener) {
        Bundle bundle = new Bundle();
        try {
            JSONObject channel = new JSONObject(data);
            JSONObject uinfo = new JSONObject().put("uid", channel.getString("uid"));
            bundle.putString("cchid", CHANNEL_ID);
            bundle.putString("appid", XYGameSDK.getInstance().getAppKey());
            bundle.putString("login_token", channel.getString("token"));
            bundle.putString("login_uinfo", uinfo.toString());
        } catch (JSONException e) {
            mLoginListener.data(null, e.getMessage());
            listener.onFail(-1, "登录校验失败");
            return;
        }
        mLoginListener.data(bundle.getString("login_uinfo"), "登录成功");
        listener.onSuccess(bundle);
    }

    /**
     * The order service: turns the game's order into the channel's pay parameters, prices in whole
     * cents, and hands them to payPlatformSDK.
     */
    public void pay(Context context, MPayInfo mPayInfo, XYResultListener xyResultListener) {
        int orderPrice = Math.round(mPayInfo.getDmoney() * 100);
        int count = mPayInfo.getProductNum();
        JSONObject params = new JSONObject();
        try {
            params.put("gameOrderId", mPayInfo.getDoid());
            params.put("goodsId", mPayInfo.getProductId());
            params.put("goodsName", mPayInfo.getProductName());
            params.put("goodsCount", count);
            params.put("goodsPrice", count > 0 ? orderPrice / count : orderPrice);
            params.put("orderPrice", orderPrice);
            params.put("actualPrice", orderPrice);
            params.put("currency", mPayInfo.getCurrenty());
            params.put("notifyUrl", mPayInfo.getNotify_url());
            params.put("reserved", mPayInfo.getDext());
        } catch (JSONException e) {
            xyResultListener.onFail(-1, "订单无效");
            return;
        }
        payPlatformSDK(context, mPayInfo, params.toString(), xyResultListener);
    }

    public void changeAccount(Context context, XYResultListener xyResultListener) {
    }

    public void setBackToLoginListener(XYResultListener xyResultListener) {
    }

    public void exit(Context context, XYResultListener xyResultListener) {
    }

    public void onDestroy() {
    }

    public void createRoleInfo(HashMap<String, String> maps) {
        LogUtils.d("role report createRoleInfo " + maps);
    }

    public void enterGameInfo(HashMap<String, String> maps) {
        LogUtils.d("role report enterGameInfo " + maps);
    }

    public void upgradeRoleInfo(HashMap<String, String> maps) {
        LogUtils.d("role report upgradeRoleInfo " + maps);
    }

    public void fixRoleNameInfo(HashMap<String, String> maps) {
        LogUtils.d("role report fixRoleNameInfo " + maps);
    }
}
