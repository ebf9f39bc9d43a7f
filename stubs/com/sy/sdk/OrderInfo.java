// Stand-in for the sysdk channel SDK (com.sy.sdk), not the real SDK: order data filled before a payment.
package com.sy.sdk;

public class OrderInfo {
	public String cpOrderId;
	public String uid;
	public String gameName;
	public String goodsName;
	public int price;
	public String roleId;
	public String roleName;
	public int roleLevel;
	public String productId;
	public String productDesc;
	public int serverId;
	public String serverName;
	public int ratio;
	public int buyNum;
	public int coinNum;
	public String giftId;
	public String privateField;
}
