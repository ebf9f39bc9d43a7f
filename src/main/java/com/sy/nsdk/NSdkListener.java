/*
 * Callback the SDK invokes with a result code and a typed result.
 */
package com.sy.nsdk;

/**
 * 游戏回调接口
 */
public interface NSdkListener<T> {
    void callback(int code, T result);
}
