/*
 * Order-signing request parameters: callers set the public fields on Builder, call build, and
 * toJson serializes them. The bean keeps the builder object itself rather than a copy, so changes
 * made to the builder after build still show up in toJson. No field is validated.
 */
package com.sy.nsdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单(签名)请求参数
 */
public class NSignReqBean {
    private final Builder builder;

    private NSignReqBean(Builder builder) {
        this.builder = builder;
    }

    /**
     * The int fields serialize as JSON numbers and null strings are dropped; any JSONException
     * yields "{}" instead of a partial object.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", builder.userId);
            json.put("serverId", builder.serverId);
            json.put("roleId", builder.roleId);
            json.put("money", builder.money);
            json.put("itemSubject", builder.itemSubject);
            json.put("itemBody", builder.itemBody);
            json.put("privateField", builder.privateField);
            json.put("giftId", builder.giftId);
            json.put("extend", builder.extend);
            json.put("ip", builder.ip);
            json.put("imei", builder.imei);
            json.put("mac", builder.mac);
            json.put("model", builder.model);
            json.put("osVersion", builder.osVersion);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    /**
     * An unset serverId or money goes out as 0, and an unset string is left out.
     */
    public static class Builder {
        public String userId;
        public int serverId;
        public String roleId;
        public int money;
        public String itemSubject;
        public String itemBody;
        public String privateField;
        public String giftId;
        public String extend;
        public String ip;
        public String imei;
        public String mac;
        public String model;
        public String osVersion;

        public NSignReqBean build() {
            return new NSignReqBean(this);
        }
    }
}
