/*
 * onCreate starts init with the app id and key. Login is chained from inside the init callback, so
 * it never runs before init reports code 10. The resume and pause calls forward to NSdk so that
 * its state follows this activity.
 */
package com.sy.game;

import android.app.Activity;
import android.os.Bundle;

import com.sy.nsdk.NSdk;
import com.sy.nsdk.NSdkListener;
import com.sy.nsdk.bean.NSAppInfo;
import com.sy.nsdk.bean.NSLoginResult;
import com.sy.nsdk.exception.NSdkException;

/**
 * The example game: the SDK's caller. It inits NSdk, logs in on init success and prints what it hears.
 */
public class GameActivity extends Activity {

    public static final String APP_ID = "10001";
    public static final String APP_KEY = "nsdk-demo-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NSAppInfo appInfo = new NSAppInfo();
        appInfo.appId = APP_ID;
        appInfo.appKey = APP_KEY;
        try {
            NSdk.getInstance().init(this, appInfo, new NSdkListener<String>() {
                @Override
                public void callback(int code, String result) {
                    System.out.println("game: init " + code + " " + result);
                    // Only code 10 triggers login; every other init code is just printed.
                    if (code == 10) {
                        login();
                    }
                }
            });
        } catch (NSdkException e) {
            System.out.println("game: init error " + e.getMessage());
        }
    }

    private void login() {
        try {
            NSdk.getInstance().login(this, new NSdkListener<NSLoginResult>() {
                @Override
                public void callback(int code, NSLoginResult result) {
                    System.out.println("game: login " + code + " uid=" + result.uid + " sid=" + result.sid + " " + result.msg);
                }
            });
        } catch (NSdkException e) {
            System.out.println("game: login error " + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        // Forwards before super.onPause, mirroring onResume, which forwards after super.
        NSdk.getInstance().onPause(this);
        super.onPause();
    }
}
