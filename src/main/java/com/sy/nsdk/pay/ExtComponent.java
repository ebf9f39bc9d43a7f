/*
 * Channel extension base whose methods do nothing, and getCurrentAppId returns null, unless a
 * subclass overrides them.
 */
package com.sy.nsdk.pay;

import android.app.Activity;

import com.sy.nsdk.bean.NSRoleInfo;

/** 渠道平台的扩展接口 */
public abstract class ExtComponent {

    /** 上报角色登入游戏信息 */
    public void submitLoginGameRole(Activity activity, NSRoleInfo roleInfo) {
    }

    public void vipinfo(Activity activity, String data) {
    }

    /** 获得支付标识需要
     */
    public String getCurrentAppId() {
        return null;
    }

}
