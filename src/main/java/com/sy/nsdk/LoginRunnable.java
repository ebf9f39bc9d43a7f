package com.sy.nsdk;

import android.app.Activity;

// 启动登录流程
class LoginRunnable implements Runnable {
	
	private final NSdk sdk;

	private final Activity activity;

	LoginRunnable(final NSdk aSdk, final Activity aOuterActivity) {
		sdk = aSdk;
		activity = aOuterActivity;
	}

	@Override
	public void run() {
		// Delegates login to sdkComponent with the activity captured at construction.
		sdk.sdkComponent.login(activity);
	}
}
