// Stand-in for the Alipay client SDK (com.alipay.sdk), not the real SDK: never intercepts a url
// and never calls the callback; it only keeps the last url for tests.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Test hook: the url given to the last payInterceptorWithUrl call. */
    public static String lastUrl;

    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        lastUrl = url;
        // Always false here; the Alipay SDK returns true when it takes the url.
        return false;
    }
}
