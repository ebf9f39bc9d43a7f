/*
 * Worker thread that posts the JSON params to the announcement URL and passes the reply to
 * AnnouncementDialogRunnable through the handler. The blocking HTTP call stays on this thread,
 * while the dialog work runs on the handler's thread.
 */
package com.sy.nsdk;

import android.app.Activity;
import android.os.Handler;

import com.sy.nsdk.util.HttpClient;
import com.sy.nsdk.util.HttpResponse;

import org.json.JSONObject;

class AnnouncementThread extends Thread {
    
    final NSdk sdk;

    final Handler handler;

    final Activity activity;

    final JSONObject params;
    
    AnnouncementThread(final NSdk sdk, final JSONObject params, final Handler handler, final Activity activity) {
        this.sdk = sdk;
        this.params = params;
        this.handler = handler;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        sdk.logger.info("url:>" + AppConfig.getAnnounceUrl());
        sdk.logger.info("params:>" + params.toString());
        final HttpResponse response = HttpClient.post(AppConfig.getAnnounceUrl(),
                params.toString());
        handler.post(new AnnouncementDialogRunnable(this, response));
        
    }
}
