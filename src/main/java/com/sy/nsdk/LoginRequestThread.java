/*
 * Posts the login JSON body to AppConfig.getLoginUrl() on its own thread. It then passes the
 * response to LoginResponseTask through the given Handler, so the result is handled on that
 * handler's thread.
 */
package com.sy.nsdk;

import android.os.Handler;

import com.sy.nsdk.util.HttpClient;
import com.sy.nsdk.util.HttpResponse;

import org.json.JSONObject;

/**
 * 登录请求线程，在子线程中执行
 */
class LoginRequestThread extends Thread {
    final NSdk sdk;
    final JSONObject requestBody; // 请求参数
    final Handler handler; // 主线程Handler

    LoginRequestThread(NSdk sdk, JSONObject body, Handler handler) {
        super();
        this.sdk = sdk;
        this.requestBody = body;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpResponse httpResponse = HttpClient.post(AppConfig.getLoginUrl(), requestBody.toString());
        handler.post(new LoginResponseTask(this, httpResponse));
    }
}
