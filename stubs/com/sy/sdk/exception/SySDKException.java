// Stand-in for the sysdk channel SDK (com.sy.sdk), not the real SDK: its checked exception.
package com.sy.sdk.exception;

public class SySDKException extends Exception {
	private static final long serialVersionUID = 1L;

	public SySDKException(String message) {
		super(message);
	}
}
