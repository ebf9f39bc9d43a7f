// Stand-in for the qipabt channel SDK (com.supersdk), not the real SDK: an Application that only
// notes the last lifecycle step it was told.
package com.supersdk.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class SuperApplication extends Application {

    private String lastStep;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        lastStep = "attach";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lastStep = "create";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lastStep = "configurationChanged";
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        lastStep = "terminate";
    }

    /** Test hook: the last lifecycle step this application was told. */
    public String getLastStep() {
        return lastStep;
    }
}
