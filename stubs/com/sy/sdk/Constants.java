// Stand-in for the sysdk channel SDK (com.sy.sdk), not the real SDK: holds the device info read
// after login. Its fields stay null unless something sets them.
package com.sy.sdk;

public class Constants {

	public static final DeviceInfo DEVICE_INFO = new DeviceInfo();

	public static class DeviceInfo {
		public String accoutType;
		public String stage;
	}
}
