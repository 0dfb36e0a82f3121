/*
 * Adapts XYSDK to the PlatformSDK base class. initPlatform hands XYSDK an XYGameCallback that
 * routes login results to loginResultListener, payment results to payResultListener and SDK
 * logouts to backLoginResultListener. Each listener is saved by the method that starts the
 * matching request, so initPlatform must run first and every request must store its listener
 * before the SDK answers. A successful login reaches the base class's loginSuccessCallback on the
 * UI thread as a JSON string. Role events and exit go through the base class first and then on to
 * XYSDK.
 */
package com.xy.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xy.group.platform.PlatformSDK;
import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.callback.MLoginListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.pay.MPayInfo;
import com.xy.sdk.qdsdk.XYGameCallback;
import com.xy.sdk.qdsdk.XYSDK;

import java.util.HashMap;

import org.json.JSONObject;

public class XY extends PlatformSDK {

	protected XYResultListener loginResultListener;
	protected XYResultListener backLoginResultListener;
	protected XYResultListener payResultListener;
	protected Activity mActivity;
	protected Context mContext;

	public XY(Context context, XYResultListener xyResultListener){
		super(context, xyResultListener);

	}

	@Override
	public void initPlatform(Context context) {
		// context must be an Activity, or this cast throws ClassCastException. The activity is
		// needed later for runOnUiThread.
		mActivity = (Activity) context;
		mContext = context;

		LogUtils.d("XY ---> init");

		XYSDK.getInstance().init(mActivity, context, new XYGameCallback() {
			@Override
			public void onLoginSuc(String msg, int resultCode, JSONObject jsonObject) {
				// Only the JSON with uid and token is forwarded. msg and resultCode are ignored.
				loginToServer(jsonObject);

			}

			@Override
			public void onLoginFail(int resultCode, String resultMsg) {
				// resultCode arrives here as 203, because the helper maps every login failure to
				// that code.
				loginResultListener.onFail(resultCode, resultMsg);

			}

			@Override
			public void onPayResult(boolean isSuccess, String msg) {
				// isSuccess is true only for billing code 0. Failures are reported as 203 with the
				// message passed through.
				if(isSuccess){
					payResultListener.onSuccess(new Bundle());
				}else{
					payResultListener.onFail(203, msg);
				}
			}

			@Override
			public void onLogout() {
				// An SDK logout is handled as a return to the login screen.
				backToLoginPlatform();

			}
		});

	}

	@Override
	public void loginPlatform(XYResultListener xyResultListener) {
		LogUtils.d("XY ---> onLogin");
		// Stored before login starts so that the callbacks above can answer it. A new login
		// replaces the listener.
		loginResultListener=xyResultListener;
		XYSDK.getInstance().login();
	}

	@Override
	public void changeAccount(Context context, XYResultListener xyResultListener) {
		super.changeAccount(context, xyResultListener);
		// The base class handling runs first, then the SDK logout.
		XYSDK.getInstance().changeAccount();
	}

	public void loginToServer(final JSONObject json) {
		// Posts to the UI thread of the activity stored by initPlatform, so initPlatform must have
		// run first.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// XY.super reaches the base class's loginSuccessCallback from inside the Runnable.
				// The JSON, e.g. {"uid":"u1","token":"t1"}, is passed as a string with
				// loginResultListener as the result target. The MLoginListener below ignores what
				// it receives.
				XY.super.loginSuccessCallback(mContext, json.toString(),
						loginResultListener, new MLoginListener() {
							
							@Override
							public void data(String result, String message) {
								
							}
						});
			}
		});
	}

	@Override
	public void silentSignInPlatform(Context context, XYResultListener autoResultListener) {

	}


	@Override
	public void setBackToLoginListener(XYResultListener xyResultListener) {
		super.setBackToLoginListener(xyResultListener);
		// Kept here as well as in the base class, because backToLoginPlatform reads this copy.
		backLoginResultListener = xyResultListener;
	}

	@Override
	public void backToLoginPlatform(){
		// With no listener registered, an SDK logout goes no further.
		if(backLoginResultListener != null){
			backLoginResultListener.onSuccess(new Bundle());
		}
	}

	@Override
	public void setSwitchAccountListener(XYResultListener switchListener) {
	}

	@Override
	public void pay(Context context, MPayInfo mPayInfo, XYResultListener xyResultListener) {
		super.pay(context, mPayInfo, xyResultListener);
	}

	@Override
	public void adPlatformSDK(Context context, String adid, XYAdResultListener xyResultListener){

	}
	
	@Override
	public void payPlatformSDK(Context context, MPayInfo mPayInfo,
			String payParams, XYResultListener xyResultListener) {
		// Stored before the request so that onPayResult has a target. mPayInfo is not read; only
		// the payParams JSON string goes to the SDK, with the keys MuMuSDKHelper.pay expects.
		payResultListener = xyResultListener;

		XYSDK.getInstance().pay(payParams);
	}

	@Override
	public void ActivityResultPlatform(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void startGame() {

	}

	@Override
	public void createRoleInfo(HashMap<String, String> maps) {
		// Each of the four role events calls the base class first and then sends the same map
		// through XYSDK.submitRoleData.
		super.createRoleInfo(maps);
		LogUtils.d("XY ---> createRoleInfo");
		XYSDK.getInstance().submitRoleData(maps);
	}

	@Override
	public void enterGameInfo(HashMap<String, String> maps) {
		super.enterGameInfo(maps);
		LogUtils.d("XY ---> enterGameInfo");
		XYSDK.getInstance().submitRoleData(maps);
	}

	@Override
	public void fixRoleNameInfo(HashMap<String, String> maps) {
		super.fixRoleNameInfo(maps);
		LogUtils.d("XY ---> fixRoleNameInfo");
		XYSDK.getInstance().submitRoleData(maps);
	}

	@Override
	public void upgradeRoleInfo(HashMap<String, String> maps) {
		super.upgradeRoleInfo(maps);
		LogUtils.d("XY ---> upgradeRoleInfo");
		XYSDK.getInstance().submitRoleData(maps);
	}

	@Override
	public void exit(Context context, XYResultListener xyResultListener) {
		// The same listener reaches the helper, which answers it only after a confirmed quit.
		super.exit(context, xyResultListener);
		LogUtils.d("XY ---> exit");
		XYSDK.getInstance().exit(context, xyResultListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void jumpLeisureSubject() {

	}
	
}
