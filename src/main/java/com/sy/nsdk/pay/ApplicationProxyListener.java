/*
 * Declares callbacks for the host Application's create, attach-base-context, configuration-change
 * and terminate events, each given the Application, plus setSdkConfig, which receives string
 * key/value settings.
 */
package com.sy.nsdk.pay;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Map;

/**
 *
 * Application生命周期监听类
 * 接入SDK的游戏需要在主Application类根据回调实现对相应生命周期进行监听，并执行对应代码
 *
 */
public interface ApplicationProxyListener {

    void onProxyCreate(Application app);

    void onProxyAttachBaseContext(Application app, Context context);

    void onProxyConfigurationChanged(Application app, Configuration newConfig);

    void onProxyTerminate(Application app);

    void setSdkConfig(Map<String, String> map);
}
