/*
 * Handles the sign server's reply to BasePayment.pay. The msg field must have the form
 * cpOrderId@uid, and the status then picks the path: 0 starts the channel payment and 115 may fall
 * back to the H5 page. A failed request, a msg without @, or any other status reports 31 through
 * onPayCallback.
 */
package com.sy.nsdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.sy.nsdk.AppConfig;
import com.sy.nsdk.bean.NSPayInfo;
import com.sy.nsdk.util.AsyncJsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderTask extends AsyncJsonCallback {
    final BasePayment payment;
    final NSPayInfo payInfo;
    final Activity activity;
    PayOrderTask(BasePayment payment, Activity activity, String url, NSPayInfo payInfo) {
        super(activity, url);
        this.payment = payment;
        this.payInfo = payInfo;
        this.activity = activity;
    }

    @Override
    protected void onFailure(String resultStr) {
        payment.nsdk.onPayCallback(31, resultStr);
    }

    @Override
    protected void onSuccess(JSONObject retJson) throws JSONException {
        int retCode = retJson.getInt("status");
        String pid = retJson.getString("msg");
        String paysign = retJson.getString("extend");
        payment.log.info("nsdk的pay方法status：" + ">" + retCode + "msg:" + ">" + pid + "ext:" + ">" + paysign);
        //pid值为格式是cpOrderId@渠道内部用户ID
        if (pid == null || !pid.contains("@")) {
            payment.nsdk.onPayCallback(31, TextUtils.isEmpty(pid) ? "创建订单失败" : pid);
            return;
        }
        // For example msg "A1@u9" gives cpOrderId A1 and uid u9; split keeps the text before the
        // first @, and substring keeps everything after it.
        String cpOrderId = pid.split("@")[0];
        String realCpUid = pid.substring(pid.indexOf("@") + 1);

        // Overwrites the caller's NSPayInfo uid, so startPay and getH5Url both see the server's
        // user ID.
        payInfo.uid = realCpUid;

        if (retCode == 0) {// 调用支付
            payment.startPay(activity, payInfo, cpOrderId, paysign);
        } else if (retCode == 115) {
            String syPay = retJson.optString("syPay");
            if (!TextUtils.isEmpty(syPay) && syPay.equals("1")) {
                payment.getH5Url(activity, payInfo, cpOrderId, AppConfig.getPayUrl());
            } else {
                payment.nsdk.onPayCallback(31, "获取支付平台失败");
            }

        } else {
            payment.nsdk.onPayCallback(31, TextUtils.isEmpty(cpOrderId) ? "创建订单失败" : cpOrderId);
        }
    }
}
