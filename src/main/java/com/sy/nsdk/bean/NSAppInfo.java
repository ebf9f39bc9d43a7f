/*
 * Plain holder for the game's app id and key, passed to SDK init.
 */
package com.sy.nsdk.bean;

/**
 * 游戏的配置信息
 */
public class NSAppInfo {
    public String appId;
    public String appKey;
}
