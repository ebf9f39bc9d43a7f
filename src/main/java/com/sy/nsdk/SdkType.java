/*
 * Component kinds whose constant names equal the "sdk" and "activity" keys used for plugin
 * classes.
 */
package com.sy.nsdk;

/**
 * sdkconf.xml 中 component 的类型
 */
public enum SdkType {
    sdk, activity
}
