/*
 * Logs the outcome of a real-name request without calling anything back. "SYSMRZ_000" means the
 * data was stored and "SYSMRZ_001" means it already existed; any other code logs the "status"
 * field and then a warning.
 */
package com.sy.nsdk;

import com.sy.nsdk.util.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameResponseTask implements Runnable {
    final RealNameRequestThread requestThread;
    final HttpResponse response;
    RealNameResponseTask(RealNameRequestThread requestThread, HttpResponse response) {
        this.requestThread = requestThread;
        this.response = response;
    }

    @Override
    public void run() {
        // A non-200 response is ignored without any log entry.
        if (response.statusCode == 200) {
            try {
                JSONObject message = new JSONObject(response.body);
                requestThread.sdk.logger.info("message:>" + message);
                String status = message.getString("code");
                if ("SYSMRZ_000".equals(status)) {
                    requestThread.sdk.logger.info("NSDK doRealName userdata sucess");
                } else if ("SYSMRZ_001".equals(status)) {
                    requestThread.sdk.logger.info("NSDK doRealName userdata already exist");

                } else {
                    // If "status" is missing, getString throws JSONException, and the catch logs
                    // the parse warning instead of the other-code warning.
                    requestThread.sdk.logger.info("status:>" + message.getString("status"));
                    requestThread.sdk.logger.warn("doRealName-->status is not right ："
                            + "ret.message" + response.body);
                }

            } catch (JSONException e) {
                requestThread.sdk.logger.warn("doRealName-->JSONException 解析失败："
                        + "" + response.body);
                e.printStackTrace();
            }
        }
    }
}
