/*
 * Contract each channel platform implements for setup, account, payment, exit and toolbar actions,
 * each given the current Activity. BasePayment supplies defaults for several of these, and extras
 * outside the contract are reached through getNSExtComponent.
 */
package com.sy.nsdk.pay;

import android.app.Activity;

import com.sy.nsdk.bean.NSPayInfo;

import java.util.Map;

/**
 * 平台的接口方法定义，所有平台必须实现这些接口
 */
public interface SdkPlatform {



    void init(Activity activity, Map<String, String> params);

    void login(Activity activity);

    void pay(Activity activity, NSPayInfo payInfo);

    void platform(Activity activity);

    void logout(Activity activity);

    void accountSwitch(Activity activity);

    void exit(Activity activity);

    void showToolBar(Activity activity);

    void hideToolBar(Activity activity);

    /** 如果SDK的功能接口或者属性没有在以上接口里可以在该类的里实现更多功能，比如用户中心，SDK属性等
     */
    ExtComponent getNSExtComponent();


}
