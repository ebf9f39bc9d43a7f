/*
 * Holds an SDK and an activity so that the component's account switch can be queued as a Runnable
 * and run later.
 */
package com.sy.nsdk;

import android.app.Activity;

class AccountSwitchRunnable implements Runnable {
	
	private final NSdk sdk;

	private final Activity activity;

	AccountSwitchRunnable(final NSdk sdk, final Activity activity) {
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public void run() {
		sdk.sdkComponent.accountSwitch(activity);
	}

}
