/*
 * Builds the local file name for a downloaded update package.
 */
package com.sy.nsdk.util;

/**
 * 更新包工具
 */
public final class ApkUtil {

    private ApkUtil() {
    }

    /**
     * 下载文件名：appId_channelId_URL最后一段
     */
    public static String getApkName(String appId, String channelId, String downloadUrl) {
        String name = downloadUrl == null ? "" : downloadUrl;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // For example, appId 1, channel 7 and "a/b/game.apk?v=2" give "1_7_game.apk"; a null URL
        // gives "1_7_".
        name = name.substring(name.lastIndexOf('/') + 1);
        return appId + "_" + channelId + "_" + name;
    }
}
