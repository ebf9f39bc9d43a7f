/*
 * Sets the SDK's busy flag back to false when run.
 */
package com.sy.nsdk;

class ResetFlagRunnable implements Runnable {
	
	private final NSdk sdk;

	ResetFlagRunnable(final NSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		sdk.busy = false;
	}

}
