/*
 * Receives Alipay H5 payment results and ignores them; the body is empty.
 */
package com.sy.nsdk;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

class AlipayH5PayCallback implements H5PayCallback {

    @Override
    public void onPayResult(final H5PayResultModel result) {

    }

}
