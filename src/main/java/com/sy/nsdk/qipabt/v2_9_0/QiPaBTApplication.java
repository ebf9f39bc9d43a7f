/*
 * Forwards the host application's proxied lifecycle events (attach, create, configuration change,
 * terminate) to the matching SuperApplication superclass methods, logging each one first. The SDK
 * configuration handed to it is ignored.
 */
package com.sy.nsdk.qipabt.v2_9_0;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.supersdk.application.SuperApplication;
import com.sy.nsdk.pay.ApplicationProxyListener;
import com.sy.nsdk.util.Logger;

import java.util.Map;

public class QiPaBTApplication extends SuperApplication implements ApplicationProxyListener {
    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
        Logger.getInstance().print("进入了attachBaseContext");
        // Forwarding to the superclass is what lets SuperApplication run its own attach-time
        // setup, because this object is reached through the proxy listener rather than the
        // framework.
        super.attachBaseContext(base);
    }

    @Override
    public void onProxyCreate(Application application) {
        Logger.getInstance().print("进入了onProxyCreate");
        super.onCreate();
    }

    @Override
    public void onProxyConfigurationChanged(Application application, Configuration newConfig) {
        Logger.getInstance().print("进入了onProxyConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onProxyTerminate(Application application) {
        Logger.getInstance().print("进入了onProxyTerminate");
        super.onTerminate();
    }

    /**
     * Intentionally empty: the configuration map is accepted and discarded, so nothing here
     * depends on its keys.
     */
    @Override
    public void setSdkConfig(Map<String, String> sdkConfig) {
    }
}
