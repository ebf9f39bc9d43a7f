/*
 * Accumulates foreground time: onResume stamps the monotonic clock, and onPause adds the elapsed
 * span to the running total. All methods share the static state under the class lock.
 */
package com.sy.nsdk.stats;

import android.os.SystemClock;

import com.sy.nsdk.util.Logger;

/**
 * 游戏前台时长统计
 */
public final class Stats {

    /**
     * -1 means not resumed, so a pause without a prior resume adds nothing; for example, a resume
     * at 1000 and a pause at 4000 add 3000 ms.
     */
    private static long resumeTime = -1;
    private static long playTime = 0; // 毫秒

    private Stats() {
    }

    public static synchronized void onResume() {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public static synchronized void onPause() {
        if (resumeTime >= 0) {
            playTime += SystemClock.elapsedRealtime() - resumeTime;
            resumeTime = -1;
        }
        Logger.getInstance().info("游戏时长(ms)：" + playTime);
    }

    public static synchronized long getPlayTime() {
        return playTime;
    }
}
