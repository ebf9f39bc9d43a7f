/*
 * Static helpers that read app and device facts from the PackageManager, network interfaces,
 * system settings, private preferences and Build. Most of them catch their failures and return
 * null, 0 or an empty string, so callers must handle those values instead of exceptions.
 */
package com.sy.nsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备与应用信息
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * Application 的 meta-data，没有时为 null
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing bundle or key falls through to null; String.valueOf turns non-string
            // meta-data such as numbers into text.
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.getInstance().warn("读取meta-data失败：" + name, e);
        }
        return null;
    }

    /**
     * 第一个非回环的 IPv4 地址，没有时为 ""
     */
    public static String getIpAddress(Context context) {
        try {
            // Walks the interfaces in enumeration order and returns the first non-loopback IPv4
            // address, skipping IPv6 addresses; any exception falls back to "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.getInstance().warn("获取IP地址失败", e);
        }
        return "";
    }

    /**
     * Shared lookup for the version code and name; a missing package gives null, which the callers
     * map to 0 or null.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The long version code is cast to int, so only its low 32 bits are kept.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * 设备标识：ANDROID_ID
     */
    public static String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 首次生成并保存的唯一编号
     */
    public static synchronized String getUniqueId(Context context) {
        // The id is stored in the private nsdk_device preferences, and synchronized keeps two
        // first calls in this process from making different ids. apply writes in the background,
        // but the new value is visible in memory at once.
        SharedPreferences prefs = context.getSharedPreferences("nsdk_device", Context.MODE_PRIVATE);
        String id = prefs.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    public static String getMac(Context context) {
        try {
            // Goes through the application context; any failure, including a null service, returns
            // "".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            Logger.getInstance().warn("获取MAC地址失败", e);
            return "";
        }
    }

    /**
     * Build fields are returned as they are, with no fallbacks.
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
