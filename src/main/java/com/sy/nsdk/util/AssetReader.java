package com.sy.nsdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 文件
 */
public final class AssetReader {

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
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
