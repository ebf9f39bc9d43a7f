/*
 * Checked exception thrown by SDK init and login, with an optional cause.
 */
package com.sy.nsdk.exception;

/**
 * NSdk 异常
 */
public class NSdkException extends Exception {

    public NSdkException(String message) {
        super(message);
    }

    public NSdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
