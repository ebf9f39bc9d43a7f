package com.sy.nsdk.pay;

import android.app.Activity;
import android.content.Intent;

import com.sy.nsdk.NsdkH5WebView;
import com.sy.nsdk.util.AsyncJsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to the H5 order request. Only status SYZFQM_000 opens NsdkH5WebView, with msg
 * passed as the "url" extra; a failed request or any other status reports 31.
 */
class H5OrderTask extends AsyncJsonCallback {
    final BasePayment payment;
    final Activity activity;
    H5OrderTask(BasePayment payment, Activity activity, String url) {
        super(activity, url);
        this.payment = payment;
        this.activity = activity;
    }

    @Override
    protected void onFailure(String resultStr) {
        payment.nsdk.onPayCallback(31, resultStr);
    }

    @Override
    protected void onSuccess(JSONObject retJson) throws JSONException {
        String status = retJson.getString("status");
        if (status.equals("SYZFQM_000")){
            payment.h5Url = retJson.getString("msg");
            if (payment.h5Url != null) {
                payment.log.info("h5Url:>" + payment.h5Url);
                Intent intent = new Intent(activity, NsdkH5WebView.class);
                intent.putExtra("url", payment.h5Url);
                activity.startActivity(intent);
            }
        } else {
            payment.nsdk.onPayCallback(31, retJson.optString("msg"));
        }

    }
}
