/*
 * Lazily created singleton that forwards Activity lifecycle callbacks to a single plugin
 * component. init must run first: it asks PluginManager for the plugin registered under the
 * activity SdkType and keeps it as an ActivityLifecycleListener. Each dispatch method logs the
 * event and then calls the matching method on that component. While the component is null, whether
 * before init or after a failed init, a dispatch method only logs.
 */
package com.sy.nsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.sy.nsdk.util.Logger;
import com.sy.nsdk.pay.ActivityLifecycleListener;

final class SdkComponentDispatcher {

    private static SdkComponentDispatcher instance = null;

    /**
     * The one plugin that every dispatch method forwards to. It stays null until init succeeds.
     */
    private ActivityLifecycleListener component = null;

    /**
     * Set from Logger's shared instance in the constructor.
     */
    private Logger logger = null;

    private SdkComponentDispatcher() {
        this.logger = Logger.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static SdkComponentDispatcher getInstance() {
        if (null == SdkComponentDispatcher.instance) {
            SdkComponentDispatcher.instance = new SdkComponentDispatcher();
        }
        return SdkComponentDispatcher.instance;
    }

    /**
     * The plugin lookup runs only while component is null. A repeated call after a success does
     * nothing, but a call after a failure tries again. Any exception from creating the plugin is
     * logged and leaves component null, including a ClassCastException when the plugin is not an
     * ActivityLifecycleListener.
     */
    public void init() {
        if (null == this.component) {
            try {
                this.component = (ActivityLifecycleListener) PluginManager.getInstance()
                        .createPlugin(SdkType.activity.toString());
            } catch (final Exception e) {
                this.logger.error("组件初始化异常：", e);
            }
        }
    }

    public void dispatchActivityResult(Activity activity, int requestCode,
            int resultCode, Intent data) {
        this.logger.info("Activity生命周期onActivityResult|onActivityResult");
        // This null check, repeated in every dispatch method, lets lifecycle calls arrive before
        // init or after a failed init without throwing.
        if (null != this.component) {
            this.component.onActivityResult(activity, requestCode, resultCode,
                    data);
        }
    }

    public void dispatchRequestPermissionsResult(Activity activity,
            int requestCode, String[] permissions, int[] grantResults) {
        this.logger
                .info("Activity生命周期onRequestPermissionsResult|onRequestPermissionsResult");
        if (null != this.component) {
            this.component.onRequestPermissionsResult(activity, requestCode,
                    permissions, grantResults);
        }
    }

    public void dispatchNewIntent(Activity activity, Intent intent) {
        this.logger.info("Activity生命周期onNewIntent|onNewIntent");
        if (null != this.component) {
            this.component.onNewIntent(activity, intent);
        }
    }

    public void dispatchConfigurationChanged(Activity activity,
            Configuration newConfig) {
        this.logger.info("Activity生命周期onConfigurationChanged|onConfigurationChanged");
        if (null != this.component) {
            this.component.onConfigurationChanged(activity, newConfig);
        }
    }

    public void dispatchBackPressed(Activity activity) {
        this.logger.info("Activity生命周期onBackPressed|onBackPressed");
        if (null != this.component) {
            this.component.onBackPressed(activity);
        }
    }

    public void dispatchStart(Activity activity) {
        this.logger.info("Activity生命周期onStart|onStart");
        if (null != this.component) {
            this.component.onStart(activity);
        }
    }

    public void dispatchPause(Activity activity) {
        this.logger.info("Activity生命周期onPause|onPause");
        if (null != this.component) {
            this.component.onPause(activity);
        }
    }

    public void dispatchResume(Activity activity) {
        this.logger.info("Activity生命周期onResume|onResume");
        if (null != this.component) {
            this.component.onResume(activity);
        }
    }

    public void dispatchStop(Activity activity) {
        this.logger.info("Activity生命周期onResume|onStop");
        if (null != this.component) {
            this.component.onStop(activity);
        }
    }

    public void dispatchDestroy(Activity activity) {
        this.logger.info("Activity生命周期onDestroy|onDestroy");
        if (null != this.component) {
            this.component.onDestroy(activity);
        }
    }

    public void dispatchRestart(Activity activity) {
        this.logger.info("Activity生命周期onRestart|onRestart");
        if (null != this.component) {
            this.component.onRestart(activity);
        }
    }

}
