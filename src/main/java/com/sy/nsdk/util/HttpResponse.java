/*
 * Immutable pair of a status code and its text; toString joins them as code:body, for example
 * 200:{}.
 */
package com.sy.nsdk.util;

/**
 * HTTP 响应：状态码与响应文本，连接失败时状态码为 -1
 */
public class HttpResponse {
    public final int statusCode;
    public final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public String toString() {
        return statusCode + ":" + body;
    }
}
