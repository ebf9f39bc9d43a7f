/*
 * Keeps an SDK and an activity so that the component's exit can be queued as a Runnable and called
 * later.
 */
package com.sy.nsdk;

import android.app.Activity;

class ExitRunnable implements Runnable {
	
	private final NSdk sdk;

	private final Activity activity;

	ExitRunnable(final NSdk sdk, final Activity activity) {
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public void run() {
		sdk.sdkComponent.exit(activity);
	}

}
