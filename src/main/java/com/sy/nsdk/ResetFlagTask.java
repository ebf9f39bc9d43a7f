package com.sy.nsdk;

class ResetFlagTask implements Runnable {
	
	private final NSdk sdk;

	ResetFlagTask(NSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		// Clears sdk.busy. The effect is identical to ResetFlagRunnable.
		sdk.busy = false;
	}
	
}
