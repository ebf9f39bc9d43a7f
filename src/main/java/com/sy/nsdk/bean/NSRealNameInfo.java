/*
 * Plain holder for a user's real-name verification fields.
 */
package com.sy.nsdk.bean;

/**
 * 实名制信息
 */
public class NSRealNameInfo {
    public String userId;
    public String identity;
    public String agesection;
    public String ext;
}
