/*
 * Hex-encodes the MD5 digest of raw bytes.
 */
package com.sy.nsdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名：MD5，32位小写十六进制
 */
public final class SignUtil {

    private SignUtil() {
    }

    public static String sign(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff makes the signed byte unsigned, so %02x prints 00 to ff with a leading
                // zero; for example, -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
