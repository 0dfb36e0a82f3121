/*
 * Stand-in for the MuMu channel SDK (its sign-in and billing service, not served by a registry).
 * Sign-in is a guest kept on the device: the same uid on every login, a new token each time.
 * Billing answers unpaid; only a test's own call to setPaid(true) makes it answer paid. Quitting
 * asks the player in a dialog.
 */
package com.netease.yofun.external;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.security.SecureRandom;
import java.util.UUID;

public class Api {
    private static final String TAG = "MuMuApi";
    private static Api instance;
    private HubAction action;
    private boolean paid;

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    public void register(HubAction hubAction) {
        action = hubAction;
        action.onInit(0, "初始化成功");
    }

    public void login(Activity activity) {
        SharedPreferences guest = activity.getSharedPreferences("mumu_guest", Context.MODE_PRIVATE);
        String uid = guest.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(100000000 + new SecureRandom().nextInt(900000000));
            guest.edit().putString("uid", uid).apply();
        }
        action.onLogin(0, "登录成功", new UserInfo(uid, UUID.randomUUID().toString().replace("-", "")));
    }

    /** For tests only: whether billing answers paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, PayInfo payInfo) {
        Log.i(TAG, "pay " + payInfo);
        if (paid) {
            action.onPay(0, "支付成功", payInfo);
        } else {
            action.onPay(1, "未支付", payInfo);
        }
    }

    public void logout(Activity activity) {
        action.onLogout();
    }

    public void quit(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.onQuit(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.onQuit(false);
                    }
                })
                .show();
    }
}
