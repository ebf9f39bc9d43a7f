/*
 * Declares the callbacks through which a game's main Activity passes on its lifecycle events,
 * configuration changes, back presses and permission or activity results. Each callback takes that
 * Activity first, then the same arguments the matching Activity method receives.
 */
package com.sy.nsdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 *
 * 生命周期监听类
 * 接入SDK的游戏需要在主Activtiy根据回调实现对相应生命周期进行监听，并执行对应代码
 *
 */
public interface ActivityLifecycleListener {
    void onRestart(final Activity activity);

    void onNewIntent(final Activity activity, Intent intent);

    void onConfigurationChanged(final Activity activity, Configuration newConfig);

    void onBackPressed(final Activity activity);

    void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data);

    void onStart(final Activity activity);

    void onStop(final Activity activity);

    void onDestroy(final Activity activity);

    void onResume(final Activity activity);

    void onPause(final Activity activity);
}
