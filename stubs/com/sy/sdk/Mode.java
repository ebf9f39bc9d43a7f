// Stand-in for the sysdk channel SDK (com.sy.sdk), not the real SDK: the SDK run mode.
package com.sy.sdk;

public enum Mode {
	debug, release
}
