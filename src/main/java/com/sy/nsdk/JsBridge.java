/*
 * Exposes methods to page script in NsdkH5WebView under the name "webview" and turns them into pay
 * callbacks on the cached NSdk before closing the page. back reports code 32. callback maps status
 * "200", "201" and "203" to codes 30, 31 and 32, using a default message when description is
 * empty; any other status reports nothing but still closes the page. type records the pay type
 * and, for WXTYPE, shows a toast when isWxAppInstalled finds no match.
 */
package com.sy.nsdk;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JsBridge {
    final NsdkH5WebView webView;
    Context context;

    public JsBridge(NsdkH5WebView webView,Context context) {
        this.webView = webView;
        this.context = context;
    }

    @JavascriptInterface
    public void back() {
        webView.nsdk.onPayCallback(32, "支付取消");
        webView.finish();
    }

    @JavascriptInterface
    public void callback(String status, String description) {

        if(status.equals(NsdkH5WebView.SUCCESS))
        {
            webView.nsdk.onPayCallback(30,TextUtils.isEmpty(description) ? "支付成功" : description);
        }
        else if(status.equals(NsdkH5WebView.FAIL))
        {
            webView.nsdk.onPayCallback(31,TextUtils.isEmpty(description) ? "支付失败" : description);
        }
        else if(status.equals(NsdkH5WebView.CANCEL))
        {
            webView.nsdk.onPayCallback(32,TextUtils.isEmpty(description) ? "支付取消" : description);
        }

        Toast.makeText(context,description+"||"+status,Toast.LENGTH_LONG).show();

        webView.finish();
    }

    @JavascriptInterface
    public void type(String type) {

        if(!type.equals(""))
        {
            webView.type = type;

            if(webView.type.equals(NsdkH5WebView.WXTYPE))
            {
                if(!webView.isWxAppInstalled()){
                    Toast.makeText(webView.context, "微信未安装", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
