// Stand-in for the sysdk channel SDK (com.sy.sdk), not the real SDK: the result callback.
package com.sy.sdk;

public interface SyCallbackListener<T> {
	void callback(int code, T result);
}
