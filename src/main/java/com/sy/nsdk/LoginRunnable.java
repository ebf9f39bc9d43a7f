/*
 * Holds an SDK and an activity so that the component's login can be queued as a Runnable and run
 * later.
 */
package com.sy.nsdk;

import android.app.Activity;

// 启动登录流程
class LoginRunnable implements Runnable {
	
	private final NSdk sdk;

	private final Activity activity;

	LoginRunnable(final NSdk sdk, final Activity activity) {
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public void run() {
		sdk.sdkComponent.login(activity);
	}
}
