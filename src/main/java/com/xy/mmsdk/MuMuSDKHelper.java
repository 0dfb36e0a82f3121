/*
 * Bridges the external Api to the XY layer. init registers the mAction HubAction with Api and
 * keeps the activity and a MuMuResultCallback. After that, login, pay, exit and changeAccount call
 * Api with that stored activity. Api's results come back through mAction, which turns them into
 * MuMuResultCallback calls with code 0 for success and 203 for failure, or, for a confirmed quit,
 * into the listener kept by exit. init must run before those four calls, because they read
 * mActivity and the forwarding handlers read mCallback.
 */
package com.xy.mmsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;
import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.model.init.InitParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MuMuSDKHelper {
	/**
	 * Built lazily by getInstance and shared by every caller.
	 */
	private static MuMuSDKHelper instance;
	private static String TAG = MuMuSDKHelper.class.getSimpleName();
	protected Activity mActivity;
	protected Context mContext;
	protected MuMuResultCallback mCallback;
	/**
	 * Set by exit and read by onQuit, so it holds only the listener from the most recent exit
	 * call.
	 */
	private XYResultListener exitCallback;
	/**
	 * @des 简单封装
	 */
	private HubAction mAction = new HubAction() {

		@Override
		public void onInit(int resultCode, String resultMsg) {
			LogUtils.d(TAG + "---init code: " + resultCode + "---msg: " + resultMsg);
		}

		@Override
		public void onSplash() {
			LogUtils.d(TAG + "---onSplash");
		}

		@Override
		public void onLogin(int resultCode, String resultMsg, @NonNull UserInfo userInfo) {
			LogUtils.d(TAG + "---login code: " + resultCode + "---msg: " + resultMsg);
			// Only resultCode 0 counts as success. Every other code, whatever resultMsg says, is
			// reported as failure code 203, so the SDK's own code is not passed on.
			if(resultCode == 0) {
				String uid = userInfo.getUid();
				String token = userInfo.getToken();

				// 返回JSON数据
				JSONObject json = new JSONObject();
				// The uid and token go out as one JSON object, e.g. uid "u1" and token "t1" become
				// {"uid":"u1","token":"t1"}.
				try {
					json.put("uid", uid);
					json.put("token", token);
					mCallback.onLoginSuccess(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				mCallback.onLoginFail(203, "登录失败");
			}

		}

		@Override
		public void onPay(int resultCode, String resultMsg, @NonNull PayInfo payInfo) {
			LogUtils.d(TAG + "---pay code: " + resultCode + "---msg: " + resultMsg);
			// Same mapping as login: 0 passes through as 0 and any other code becomes 203. payInfo
			// is not read.
			if(resultCode == 0) {
				mCallback.onBillingResult(0, "支付成功");
			} else {
				mCallback.onBillingResult(203, "支付失败");
			}

		}

		@Override
		public void onLogout() {
			mCallback.onLogout();
		}

		@Override
		public void onQuit(boolean confirmed) {
			// A declined quit calls nothing, so the exit listener only ever hears about a
			// confirmed quit.
			if (confirmed) {
				exitCallback.onSuccess(new Bundle());
			}

		}
	};

	/**
	 * On the first call it creates the one shared helper. The second check inside the class lock
	 * keeps two threads from both constructing it.
	 */
	public static MuMuSDKHelper getInstance( ) {
		if (instance == null) {
			synchronized (MuMuSDKHelper.class) {
				if (instance == null) {
					instance = new MuMuSDKHelper();
				}
			}
		}

		return instance;
	}

	public void initApp(Application application, InitParams initParams) {
	}

	/**
	 * Must run before login, pay, exit or changeAccount. It stores the activity those methods pass
	 * to Api and the callback the handlers report to. Registering mAction is what routes Api's
	 * results back here.
	 */
	public void init(final Activity activity, Context context, MuMuResultCallback mumuCallback) {
		this.mActivity = activity;
		this.mContext = context;
		this.mCallback = mumuCallback;

		// 注册接口
		Api.getInstance().register(mAction);

	}

	public void login() {
		Api.getInstance().login(mActivity);
	}

	/**
	 * payParams must be a JSON object with all ten keys. goodsCount, goodsPrice, orderPrice and
	 * actualPrice must hold integer strings such as "600" for Integer.parseInt. A payload that
	 * can't be read as such an object fails the payment.
	 */
	public void pay(String payParams) {
		// Every local is filled inside the try. A missing key makes getString throw, so the method
		// returns before any PayInfo is built.
		String gameOrderID = null;
		String productID = null;
		String productName = null;
		String productCount = null;
		String orderPrice = null;
		String actualPrice = null;
		String price = null;
		String currency = null;
		String notifyUrl = null;
		String reserved = null;
		try {
			JSONObject payParamsJSON = new JSONObject(payParams);
			gameOrderID = payParamsJSON.getString("gameOrderId");
			productID = payParamsJSON.getString("goodsId");
			productName = payParamsJSON.getString("goodsName");
			productCount = payParamsJSON.getString("goodsCount");
			orderPrice = payParamsJSON.getString("orderPrice");
			actualPrice = payParamsJSON.getString("actualPrice");
			price = payParamsJSON.getString("goodsPrice");
			currency = payParamsJSON.getString("currency");
			notifyUrl = payParamsJSON.getString("notifyUrl");
			reserved = payParamsJSON.getString("reserved");
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed or incomplete payload is reported as a failed payment.
			mCallback.onBillingResult(203, "支付失败");
			return;
		}
		PayInfo payInfo = new PayInfo();
		payInfo.setGameOrderId(gameOrderID);// 游戏订单号
		payInfo.setGoodsId(productID);// 游戏商品ID
		payInfo.setGoodsName(productName);// 道具名称
		// The four amounts are parsed from decimal strings, e.g. goodsCount "2" and goodsPrice
		// "300" become 2 and 300.
		payInfo.setGoodsCount(Integer.parseInt(productCount)); // 道具数量
		payInfo.setGoodsPrice(Integer.parseInt(price));// 道具单价
		payInfo.setOrderPrice(Integer.parseInt(orderPrice));// 订单总价
		payInfo.setActualPrice(Integer.parseInt(actualPrice));// 实际支付价格
		payInfo.setCurrency(currency);// 货币种类
		payInfo.setNotifyUrl(notifyUrl);// 发货回调地址
		payInfo.setReserved(reserved);// 游戏保留数据
		// The outcome arrives later through mAction.onPay, not as a return value.
		Api.getInstance().pay(mActivity, payInfo);
	}

	public void submitRole(HashMap<String, String> params) {
	}

	public void exit(final Context context, XYResultListener xyResultListener) {

		// Stored before quit so that onQuit can find it. A later exit call replaces it.
		exitCallback = xyResultListener;

		Api.getInstance().quit(mActivity);
	}

	/**
	 * @des 注销账号
	 */
	public void changeAccount() {
		// Asks Api to log out with the stored activity. A logout the SDK reports comes back
		// through mAction.onLogout.
		Api.getInstance().logout(mActivity);
	}

}
