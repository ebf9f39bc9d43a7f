/*
 * Role data the game reports, serialized by toJson into a flat JSON object whose keys match the
 * field names; every field is a string, including level and dataType.
 */
package com.sy.nsdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏角色信息，dataType: 1 进入游戏，2 创建角色，3 角色升级，4 退出游戏
 */
public class NSRoleInfo {
    public String uid;
    public String roleId;
    public String roleName;
    public String zoneId;
    public String zoneName;
    public String roleLevel;
    public String roleVIP;
    public String dataType;

    /**
     * JSONObject.put drops a key whose value is null, so unset fields are absent from the output;
     * a JSONException yields the empty object "{}".
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("roleId", roleId);
            json.put("roleName", roleName);
            json.put("zoneId", zoneId);
            json.put("zoneName", zoneName);
            json.put("roleLevel", roleLevel);
            json.put("roleVIP", roleVIP);
            json.put("dataType", dataType);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
