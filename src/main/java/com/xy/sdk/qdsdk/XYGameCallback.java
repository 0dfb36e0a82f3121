/*
 * Callbacks XYSDK uses to pass login, logout and payment outcomes up to XY.
 */
package com.xy.sdk.qdsdk;

import org.json.JSONObject;

public interface XYGameCallback {
    void onLoginSuc(String msg, int code, JSONObject jsonObject);
    void onLoginFail(int code, String msg);
    void onLogout();
    void onPayResult(boolean result, String msg);
}
