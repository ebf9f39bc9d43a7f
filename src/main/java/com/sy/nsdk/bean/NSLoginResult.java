/*
 * Login outcome handed to the game's login listener; all fields are public and are set once by the
 * constructor.
 */
package com.sy.nsdk.bean;

/**
 * 登录结果
 */
public class NSLoginResult {
    public String uid; // 用户Id
    public String uname; // 用户名
    public String sid; // 验证令牌
    public String msg; // 说明
    public boolean status; // 状态

    public NSLoginResult(String uid, String uname, String sid, String msg, boolean status) {
        this.uid = uid;
        this.uname = uname;
        this.sid = sid;
        this.msg = msg;
        this.status = status;
    }
}
