/*
 * Callbacks through which MuMuSDKHelper reports logout, login and billing results to XYSDK.
 */
package com.xy.mmsdk;

import org.json.JSONObject;

public interface MuMuResultCallback {

	void onLogout();

	void onLoginSuccess(JSONObject json);

	void onLoginFail(int code, String msg);

	void onBillingResult(int code, String msg);
}
