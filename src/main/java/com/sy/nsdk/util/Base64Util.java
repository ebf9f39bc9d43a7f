/*
 * Decodes a Base64 string into raw bytes using Android's default flags.
 */
package com.sy.nsdk.util;

import android.util.Base64;

/**
 * Base64 解码
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
