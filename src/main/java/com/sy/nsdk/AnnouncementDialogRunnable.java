/*
 * Handles the announcement HTTP reply on the thread that owns the handler it was posted to. On
 * status 200 it parses the body as JSON. When both the status and msg fields match the expected
 * values, it shows an alert dialog with the returned title and content. Every other outcome is
 * only logged. The logger and the activity come from the AnnouncementThread that posted it.
 */
package com.sy.nsdk;

import android.app.AlertDialog;

import com.sy.nsdk.util.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

class AnnouncementDialogRunnable implements Runnable {
    
    private final AnnouncementThread thread;

    private final HttpResponse response;

    AnnouncementDialogRunnable(final AnnouncementThread thread, final HttpResponse response) {
        this.thread = thread;
        this.response = response;
    }
    
    @Override
    public void run() {
        // Any other status code skips parsing and is logged as an error in the else branch at the
        // bottom.
        if (response.statusCode == 200) { // 服务器响应
            thread.sdk.logger.info("ret:>" + response);
            thread.sdk.logger.info("code:>" + response.statusCode);
            thread.sdk.logger.info("message:>" + response.body);
            JSONObject message;
            try {
                message = new JSONObject(response.body);
                thread.sdk.logger.info("message:>" + message);
                // getString throws JSONException when a key is missing. A reply that lacks status,
                // msg, title or content therefore ends in the catch below rather than in either
                // else branch.
                if ("SYGG_000".equals(message.getString("status"))) {
                    if ("获取公告信息成功".equals(message.getString("msg"))) {
                        final String title = message.getString("title");
                        final String content = message.getString("content");
                        thread.sdk.logger.info("title:>" + title);
                        thread.sdk.logger.info("content:>" + content);
                        // The dialog uses the thread's activity as its context, so this must run
                        // on a thread where showing a dialog is allowed. AnnouncementThread
                        // delivers it through its handler.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(thread.activity);
                        builder.setMessage(content);
                        builder.setTitle(title);
                        builder.setPositiveButton("确定",
                                new DismissClickListener());
                        final AlertDialog dlg = builder.create();
                        dlg.show();
                    } else {
                        thread.sdk.logger.info("doAnnouncement--> No announcement content is set  ：" + "ret.message"
                                + response.body);
                    }
                } else {
                    thread.sdk.logger.warn("doAnnouncement-->status is not right ：" + "ret.message"
                            + response.body);
                }
            } catch (final JSONException e) { // 返回结果可能不是json
                thread.sdk.logger.warn("doAnnouncement-->JSONException 解析失败：" + response.body);
                e.printStackTrace();
            }
            
        } else {
            thread.sdk.logger.error("doAnnouncement-->网络响应状态码： " + response.statusCode + "响应信息：" + response.body);
        }
    }
}
