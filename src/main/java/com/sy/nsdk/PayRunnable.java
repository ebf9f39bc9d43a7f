/*
 * Captures the activity and the payment info so that the SDK component's pay call can be queued as
 * a Runnable and made later with the same payInfo.
 */
package com.sy.nsdk;

import android.app.Activity;

import com.sy.nsdk.bean.NSPayInfo;

class PayRunnable implements Runnable {
	
	private final NSdk sdk;

	private final Activity activity;

	private final NSPayInfo payInfo;

	PayRunnable(final NSdk sdk, final Activity activity, final NSPayInfo payInfo) {
		this.sdk = sdk;
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		sdk.sdkComponent.pay(activity, payInfo);
	}

}
