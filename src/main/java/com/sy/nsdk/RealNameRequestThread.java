/*
 * Posts the real-name JSON body to AppConfig.getRealNameUrl() on its own thread. It then passes
 * the response to RealNameResponseTask through the handler, so the outcome is handled on that
 * handler's thread.
 */
package com.sy.nsdk;

import android.os.Handler;

import com.sy.nsdk.util.HttpClient;
import com.sy.nsdk.util.HttpResponse;

import org.json.JSONObject;

/**
 * 实名化线程
 */
class RealNameRequestThread extends Thread {
    final NSdk sdk;
    final JSONObject requestBody;
    final Handler handler;
    RealNameRequestThread(NSdk sdk, JSONObject body, Handler handler) {
        super();
        this.sdk = sdk;
        this.requestBody = body;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpResponse httpResponse = HttpClient.post(AppConfig.getRealNameUrl(), requestBody.toString());
        handler.post(new RealNameResponseTask(this, httpResponse));
    }
}
