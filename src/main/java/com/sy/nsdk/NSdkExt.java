/*
 * Singleton that gets its ext component from NSdk when first created and forwards VIP info
 * requests to it. It keeps the last listener so getVipInfoCallBack can deliver the component's
 * answer later.
 */
package com.sy.nsdk;

import android.app.Activity;

import com.sy.nsdk.exception.NSdkException;
import com.sy.nsdk.pay.ExtComponent;

public class NSdkExt {
    private static NSdkExt instance = null;
    private ExtComponent extComponent = null;
    private NSdkListener<String> listener; /** 会员信息回调适配器 */

    private NSdkExt() {
        extComponent = NSdk.getInstance().newNSExtComp();
    }

    public static NSdkExt getInstance() {
        if (instance == null) {
            instance = new NSdkExt();
        }
        return instance;
    }

    /**
     * Each call replaces the stored listener, so only the most recent caller receives
     * getVipInfoCallBack. With no component, the listener is answered at once with code 41 and
     * null.
     */
    public void getVipInfo(Activity activity, String vipInfo, NSdkListener<String> listener) throws NSdkException {
        if (listener == null) {
            throw new NSdkException("回调侦听器为空");
        }
        this.listener = listener;
        if (extComponent != null)
        {
            extComponent.vipinfo(activity, vipInfo);
        }
        else
        {
            listener.callback(41,null);
        }
    }

    public void getVipInfoCallBack(int code,String msg)
    {
        if (listener != null)
        {
             listener.callback(code,msg);
        }

    }

}
