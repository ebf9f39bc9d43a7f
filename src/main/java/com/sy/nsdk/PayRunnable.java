package com.sy.nsdk;

import android.app.Activity;

import com.sy.nsdk.bean.NSPayInfo;

class PayRunnable implements Runnable {
	
	private final NSdk sdk;

	private final Activity activity;

	private final NSPayInfo payInfo;

	PayRunnable(final NSdk aSdk, final Activity aOuterActivity, final NSPayInfo aOuterPayInfo) {
		sdk = aSdk;
		activity = aOuterActivity;
		payInfo = aOuterPayInfo;
	}

	@Override
	public void run() {
		// Passes the captured activity and pay info unchanged to sdkComponent. No checks happen
		// here.
		sdk.sdkComponent.pay(activity, payInfo);
	}

}
