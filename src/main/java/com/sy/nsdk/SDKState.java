/*
 * Lifecycle stages from not started through logged in, declared in the order they are reached.
 */
package com.sy.nsdk;

/**
 * SDK状态，按顺序比较
 */
public enum SDKState {
    Default, Initing, Inited, Login, Logined
}
