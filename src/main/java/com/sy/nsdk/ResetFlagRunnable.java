package com.sy.nsdk;

class ResetFlagRunnable implements Runnable {
	
	private final NSdk sdk;

	ResetFlagRunnable(final NSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		// Clears sdk.busy. The effect is identical to ResetFlagTask.
		sdk.busy = false;
	}

}
