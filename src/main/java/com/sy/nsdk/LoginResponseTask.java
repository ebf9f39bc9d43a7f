/*
 * Interprets the login response on the handler thread and reports it through the SDK's login
 * listener. Success reports code 20 with the returned user id, the SDK's stored userName and the
 * "sid" token; every other outcome reports code 21 with null fields.
 */
package com.sy.nsdk;

import com.sy.nsdk.bean.NSLoginResult;
import com.sy.nsdk.util.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录相应 - 主线程执行
 */
class LoginResponseTask implements Runnable {
    final LoginRequestThread requestThread;
    final HttpResponse response;

    LoginResponseTask(LoginRequestThread requestThread, HttpResponse response) {
        this.requestThread = requestThread;
        this.response = response;
    }

    @Override
    public void run() {
        NSLoginResult loginResult;
        // Success needs all of these: status 200, a JSON body, and a "code" of "SYLG_000". A
        // non-200 status, another code, or JSON that lacks "code", "userId" or "sid" all end in
        // code 21.
        if (response.statusCode == 200) {
            try {
                JSONObject message = new JSONObject(response.body);
                String retMsg = message.getString("code");// 成功失败
                if ("SYLG_000".equals(retMsg)) { // 成功
                    // Set before the listener fires, so announcementPending is already true when
                    // the game's success callback runs.
                    requestThread.sdk.announcementPending = true;
                    // uid:用户Id,un:用户名,tk:验证令牌,msg:说明,status:状态
                    loginResult = new NSLoginResult(message.getString("userId"), requestThread.sdk.userName,
                            message.getString("sid"), "登陆成功", true);
                    requestThread.sdk.loginListener.callback(20, loginResult);
                } else {
                    loginResult = new NSLoginResult(null, null, null, "登陆失败", false);
                    requestThread.sdk.loginListener.callback(21, loginResult);
                }

            } catch (JSONException e) {
                requestThread.sdk.logger.warn("doNsdkLogin-->JSONException 解析失败：" + "ret.message" + response.body);
                loginResult = new NSLoginResult(null, null, null, "登陆失败", false);
                requestThread.sdk.loginListener.callback(21, loginResult);
                e.printStackTrace();
            }
        } else {
            requestThread.sdk.logger.debug("doNsdkLogin-->网络响应状态码： " + response.statusCode + "响应信息：" + response.body);
            loginResult = new NSLoginResult(null, null, null, "登陆失败", false);
            requestThread.sdk.loginListener.callback(21, loginResult);
        }
    }
}
