/*
 * Guards launcher-channel starts: onCreate closes a second launch that is not the task root, and
 * onNewIntent stores the newest intent. LauncherTest shows that NSdk applies this only when the
 * channel id equals CHANNEL_ID.
 */
package com.sy.nsdk.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 启动渠道：游戏已在运行时，桌面图标再次打开的启动 Activity 直接关闭
 */
public final class LauncherHelper {

    /** 启动渠道的渠道ID */
    public static final String CHANNEL_ID = "1001";

    private LauncherHelper() {
    }

    /**
     * @return 是否可以启动游戏（不是任务根 Activity 时关闭它并返回 false）
     */
    public static boolean onCreate(Activity activity) {
        if (!activity.isTaskRoot()) {
            Logger.getInstance().info("游戏已启动，关闭重复的启动页");
            activity.finish();
            return false;
        }
        return true;
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        // Replaces the stored intent so later getIntent calls see the new launch.
        activity.setIntent(intent);
    }
}
