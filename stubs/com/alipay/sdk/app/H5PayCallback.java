// Stand-in for the Alipay client SDK (com.alipay.sdk), not the real SDK: the H5 pay result callback.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
