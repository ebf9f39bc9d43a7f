/*
 * Process-wide singleton that writes to the Android log under a single tag. Each call compares its
 * fixed level with AppConfig.getLogLevel() at call time, so a change to the threshold takes effect
 * at once. The one-argument forms pass a null throwable, and print logs at info.
 */
package com.sy.nsdk.util;

import android.util.Log;

import com.sy.nsdk.AppConfig;

/**
 * 日志，级别低于 AppConfig.getLogLevel() 的日志不输出（debug 1, info 2, warn 3, error 4）
 */
public final class Logger {

    private static final String TAG = "NSdk";
    private static Logger instance = null;

    private Logger() {
    }

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    private boolean allowed(int level) {
        // For example, threshold 3 lets warn and error through and drops debug and info; a
        // threshold of 5 or more silences every level.
        return level >= AppConfig.getLogLevel();
    }

    public void debug(String msg) {
        debug(msg, null);
    }

    public void debug(String msg, Throwable tr) {
        if (allowed(1)) {
            Log.d(TAG, msg, tr);
        }
    }

    public void info(String msg) {
        info(msg, null);
    }

    public void info(String msg, Throwable tr) {
        if (allowed(2)) {
            Log.i(TAG, msg, tr);
        }
    }

    public void warn(String msg) {
        warn(msg, null);
    }

    public void warn(String msg, Throwable tr) {
        if (allowed(3)) {
            Log.w(TAG, msg, tr);
        }
    }

    public void error(String msg) {
        error(msg, null);
    }

    public void error(String msg, Throwable tr) {
        if (allowed(4)) {
            Log.e(TAG, msg, tr);
        }
    }

    public void print(String msg) {
        info(msg);
    }
}
