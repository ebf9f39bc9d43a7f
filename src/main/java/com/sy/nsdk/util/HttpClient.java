/*
 * Blocking JSON POST that always returns an HttpResponse: either the status code with the body
 * from the input or error stream, or -1 with the exception message.
 */
package com.sy.nsdk.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP 请求，需在子线程调用
 */
public final class HttpClient {

    /**
     * 15 seconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;

    private HttpClient() {
    }

    /**
     * POST JSON，不抛出异常：连接失败时返回 -1 与异常信息
     */
    public static HttpResponse post(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Codes 400 and up are read from the error stream, which can be null; that case gives
            // an empty body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new HttpResponse(code, in == null ? "" : AssetReader.read(in));
        } catch (Exception e) {
            // A null body also ends here through getBytes; String.valueOf turns a null message
            // into "null".
            return new HttpResponse(-1, String.valueOf(e.getMessage()));
        } finally {
            // disconnect runs on every path, after the body has been read in full.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
