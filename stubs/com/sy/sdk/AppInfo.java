// Stand-in for the sysdk channel SDK (com.sy.sdk), not the real SDK: the app settings passed to init.
package com.sy.sdk;

public class AppInfo {
	public String appId;
	public String appKey;
	public boolean isPortait;
	public String ext;
}
