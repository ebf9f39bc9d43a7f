/*
 * Converts dp to pixels by the display density, rounded: 10dp at density 1.5 gives 15px.
 */
package com.sy.nsdk.util;

import android.content.Context;

/**
 * dp 与 px 转换
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }
}
