/*
 * When run, initializes the SDK component with the activity and the config map left in
 * sdk.channelConfig after ConfigLoader.init.
 */
package com.sy.nsdk;

import android.app.Activity;

/**
 * 初始化任务
 */
class InitTask implements Runnable {

    final NSdk sdk;
    final Activity activity;

    InitTask(NSdk sdk,Activity activity){
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.sdk.sdkComponent.init(activity,this.sdk.channelConfig.config);
    }
}
