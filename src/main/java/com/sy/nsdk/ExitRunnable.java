package com.sy.nsdk;

import android.app.Activity;

class ExitRunnable implements Runnable {
	
	private final NSdk sdk;

	private final Activity activity;

	ExitRunnable(final NSdk aSdk, final Activity aOuterActivity) {
		sdk = aSdk;
		activity = aOuterActivity;
	}

	@Override
	public void run() {
		// Delegates exit to sdkComponent with the activity captured at construction.
		sdk.sdkComponent.exit(activity);
	}

}
