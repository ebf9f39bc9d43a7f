/*
 * Loads the SDK configuration as early as possible, in attachBaseContext, and then lets NSdk set
 * up its application proxy. attachBaseContext, configuration changes, onCreate and onTerminate are
 * forwarded to that proxy whenever one exists.
 */
package com.sy.nsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.sy.nsdk.util.Logger;

/**
 * 游戏入口拦截类
 */
public class NSdkApplication extends Application {

    public NSdkApplication() {
        super();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 加载配置文件，并解析
        try {
            ConfigLoader.getInstance().init(base);
        } catch (Exception e) {
            Logger.getInstance().error("读取/解析配置文件异常：", e);
        }
        NSdk.getInstance().newApplication(this);
        if (NSdk.getInstance().appProxy != null) {
            NSdk.getInstance().appProxy.onProxyAttachBaseContext(this,base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (NSdk.getInstance().appProxy != null){
            NSdk.getInstance().appProxy.onProxyConfigurationChanged(this,newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (NSdk.getInstance().appProxy != null){
            NSdk.getInstance().appProxy.onProxyCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (NSdk.getInstance().appProxy != null){
            NSdk.getInstance().appProxy.onProxyTerminate(this);
        }
    }
}
