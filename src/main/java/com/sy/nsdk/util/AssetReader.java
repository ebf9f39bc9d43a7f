/*
 * Reads streams into UTF-8 strings: readAsset opens an asset and hands it to read, which drains it
 * through copy into memory and then closes it. read and copy are also used by HttpClient and
 * UpdateManager.
 */
package com.sy.nsdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 文件
 */
public final class AssetReader {

    /**
     * Lazily created under the class lock by getInstance.
     */
    private static AssetReader instance = null;

    private AssetReader() {
    }

    public static synchronized AssetReader getInstance() {
        if (instance == null) {
            instance = new AssetReader();
        }
        return instance;
    }

    public String readAsset(Context context, String path) throws IOException {
        return read(context.getAssets().open(path));
    }

    /** 读取并关闭流，UTF-8 文本 */
    static String read(InputStream in) throws IOException {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(input, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** 复制流，不关闭 */
    static void copy(InputStream in, OutputStream out) throws IOException {
        // 8 KB buffer; each write covers only the n bytes that read returned, so a short final
        // read is not padded.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
