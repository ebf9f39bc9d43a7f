// Stand-in for the sysdk channel SDK (com.sy.sdk), not the real SDK: answers at once with fixed
// results so the channel code can run without it.
package com.sy.sdk;

import android.app.Activity;

import com.sy.sdk.exception.SySDKException;

import java.util.UUID;

public class SySDK {

	private static final SySDK INSTANCE = new SySDK();

	private Mode mode = Mode.release;
	private int payResult = 501;
	private String token = null;

	private SySDK() {
	}

	public static SySDK getInstance() {
		return INSTANCE;
	}

	public void setSdkMode(Mode mode) {
		this.mode = mode;
	}

	public void init(Activity activity, AppInfo appInfo, SyCallbackListener<String> listener) {
		if (appInfo == null) {
			listener.callback(1, "missing app info");
		} else if (appInfo.appId == null || appInfo.appId.isEmpty()) {
			listener.callback(1, "missing appId");
		} else if (appInfo.appKey == null || appInfo.appKey.isEmpty()) {
			listener.callback(1, "missing appKey");
		} else {
			listener.callback(0, "init ok (" + mode + ")");
		}
	}

	public void login(Activity activity, SyCallbackListener<String> listener) {
		token = UUID.randomUUID().toString();
		listener.callback(0, token);
	}

	/** Test hook: whether a user is logged in (login sets a token, logout clears it). */
	public boolean isLoggedIn() {
		return token != null;
	}

	public void startPay(Activity activity, String cpOrderId, String uid, String goodsName, int price,
			String gameName, SyCallbackListener<String> listener) {
		listener.callback(payResult, "pay result " + payResult);
	}

	/** Test hook: the code the next startPay calls answer with (501, unpaid, by default). */
	public void setPayResult(int code) {
		this.payResult = code;
	}

	public void exitUserOnline(Activity activity) throws SySDKException {
		System.out.println("SySDK stand-in: exitUserOnline");
	}

	public void logout() {
		token = null;
	}

	public void onSdkDestory(Activity activity) {
		System.out.println("SySDK stand-in: onSdkDestory");
	}
}
