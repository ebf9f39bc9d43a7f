/*
 * Checks the reply to the role-info submission on the handler's thread and only logs the outcome.
 * Status SYCJ_000 is logged as success. Any other status, or a body that is not valid JSON, is
 * logged as a warning.
 */
package com.sy.nsdk;

import com.sy.nsdk.util.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitGameInfoResultRunnable implements Runnable {
    
    private final SubmitGameInfoThread thread;

    private final HttpResponse response;

    SubmitGameInfoResultRunnable(SubmitGameInfoThread thread, HttpResponse response) {
        this.thread = thread;
        this.response = response;
    }
    
    @Override
    public void run() {
        // A non-200 reply is dropped without any log, unlike a parse failure.
        if (response.statusCode == 200) {// 服务器响应
            JSONObject message;
            try {
                message = new JSONObject(response.body);
                thread.sdk.logger.info("message:>" + message);
                // A missing status key makes getString throw, which sends control to the catch
                // below.
                if ("SYCJ_000".equals(message.getString("status"))) {
                    thread.sdk.
                            logger.info("NSDK " + "submitGameInfo roledata sucess");
                } else {
                    thread.sdk.logger.info("status:>" + message.getString("status"));
                    thread.sdk.
                            logger.warn("submitGameInfo-->status is not right ：" + "ret.message" + response.body);
                }
            } catch (final JSONException e) { // 返回结果可能不是json
                thread.sdk.
                        logger.warn("submitGameInfo-->JSONException 解析失败：" + response.body);
                e.printStackTrace();
            }
        }
    }
}
