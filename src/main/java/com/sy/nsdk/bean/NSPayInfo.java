/*
 * Mutable payment request filled by the game: string fields describe the product and role, and int
 * fields carry the amounts, counts and ids.
 */
package com.sy.nsdk.bean;

/**
 * 支付信息
 */
public class NSPayInfo {
    public String gameName;
    public String productId;
    public String productName;
    public String productDesc;
    public String uid;
    public String roleId;
    public String roleName;
    public String serverName;
    public String giftId;
    public String privateField;
    public int price; // 分
    public int ratio;
    public int buyNum;
    public int coinNum;
    public int serverId;
    public int roleLevel;
}
