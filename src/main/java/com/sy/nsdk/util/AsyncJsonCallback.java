/*
 * Subclasses supply onSuccess and onFailure. execute sends the body on a new thread through
 * HttpClient, then posts the response to the main looper, where deliver picks one callback.
 * Exactly one of the two callbacks runs per execute.
 */
package com.sy.nsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步 JSON 请求：子线程 POST，主线程回调。
 * 200 且为 JSON 对象时回调 onSuccess，其他情况（或 onSuccess 抛出 JSONException）回调 onFailure。
 */
public abstract class AsyncJsonCallback {

    protected final Context context;
    protected final String url;

    public AsyncJsonCallback(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    protected abstract void onSuccess(JSONObject json) throws JSONException;

    protected abstract void onFailure(String resultStr);

    public void execute(final String body) {
        // The handler is bound to the main looper, so execute can be called from any thread and
        // the callbacks still run on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResponse response = HttpClient.post(url, body);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response);
                    }
                });
            }
        }).start();
    }

    private void deliver(HttpResponse response) {
        if (response.statusCode == 200) {
            try {
                onSuccess(new JSONObject(response.body));
                return;
            } catch (JSONException e) {
                Logger.getInstance().warn("JSON 解析失败：" + response.body, e);
            }
        }
        // Reached for any code other than 200, including -1 for a connection failure, and when the
        // body is not a JSON object or onSuccess throws JSONException; the raw body is passed.
        onFailure(response.body);
    }
}
