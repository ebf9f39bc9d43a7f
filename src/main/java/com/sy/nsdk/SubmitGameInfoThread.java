/*
 * Posts the JSON params to the role-info URL on its own thread. It then passes the HTTP reply to
 * SubmitGameInfoResultRunnable through the handler, which runs it on the handler's thread.
 */
package com.sy.nsdk;

import android.os.Handler;

import com.sy.nsdk.util.HttpClient;
import com.sy.nsdk.util.HttpResponse;

import org.json.JSONObject;

class SubmitGameInfoThread extends Thread {
    
    final NSdk sdk;

    final JSONObject params;

    final Handler handler;
    
    SubmitGameInfoThread(final NSdk sdk, final JSONObject params, final Handler handler) {
        this.sdk = sdk;
        this.params = params;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        final HttpResponse response = HttpClient.post(AppConfig.getRoleInfoUrl(),
                params.toString());
        handler.post(new SubmitGameInfoResultRunnable(this, response));
    }
    
}
