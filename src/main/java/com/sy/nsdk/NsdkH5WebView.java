/*
 * Full-screen activity that loads the "url" extra in a WebView with script and DOM storage on and
 * caching off. The page reports payment results through JsBridge and sets type through it. On back
 * with ALTYPE, onKeyDown reports a cancel; on return with WXTYPE, onResume calls the page's
 * wxFinished(). Results reach the game through the cached NSdk's onPayCallback. onDestroy detaches
 * the clients, turns off script and clears cached data.
 */
package com.sy.nsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sy.nsdk.util.Base64Util;

import java.util.List;

public class NsdkH5WebView extends Activity {
    /**
     * Cached in onCreate so the bridge and the key handling reach the SDK through one reference.
     */
    protected NSdk nsdk = null;

    WebView h5WebView;
    ProgressDialog h5ProgressDialog;
    Context context;

    /**
     * Null until the page calls JsBridge.type; an empty string from the page leaves it unchanged.
     */
    String type; // 12:支付宝，13：微信


    private String viewUrl = "";

    /**
     * Status strings the page passes to JsBridge.callback, mapped there to pay codes 30, 31 and
     * 32.
     */
    static final String SUCCESS = "200";
    static final String FAIL = "201";
    static final String CANCEL = "203";

    private static final String ALTYPE = "12";
    static final String WXTYPE = "13";


    // 微信判断是否安装
    private static final String ISWXBASE64 = "Y29tLnRlbmNlbnQubW0=";


    static final String WXBASE64 = "d2VpeGluOi8vd2FwL3BheT8=";

    private static final String ALBASE64 = "YWxpcGF5czovL3BsYXRmb3JtYXBpL3N0YXJ0QXBwPw==";


    /**
     * Both clients are created with the field initializers and attached to the WebView in
     * onCreate; the view client receives this activity.
     */
    WebChromeClient webChrome = new H5WebChromeClient();

    WebViewClient webClient = new H5WebViewClient(this);


    /******************************************************创界界面 Start*****************************************************************/
    private LinearLayout createLayout() {
        LinearLayout mLayout = new LinearLayout(this);
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        h5WebView = new WebView(this);
        h5WebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLayout.addView(h5WebView);
        return mLayout;
    }
/******************************************************创界界面 End*****************************************************************/


    /********************************************判断支付宝是否安装 Start************************************************************/
    private boolean checkAliPayInstalled(Context context) {
        // resolveActivity returns null when no installed activity handles a VIEW intent for this
        // URI, so the result tells whether any handler exists.
        Uri uri = Uri.parse("alipays://platformapi/startApp?");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;

    }
    /********************************************判断支付宝是否安装 End************************************************************/


    /*****************************************清除缓存 Start ***********************************************************************/
    private void clearWebData() {
        // Detaches both clients and turns off script, then clears the cache including disk files.
        // Finally it deletes the two named databases, printing and ignoring any exception.
        h5WebView.setWebChromeClient(null);
        h5WebView.setWebViewClient(null);
        h5WebView.getSettings().setJavaScriptEnabled(false);
        h5WebView.clearCache(true);
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*****************************************清除缓存 End ***********************************************************************/


    final String deUrl(String url) {
        // Decodes Base64 text into a String using the platform default charset.
        return new String(Base64Util.decode(url));

    }


    /**
     * Walks every installed package and compares its name with the decoded ISWXBASE64 value,
     * stopping at the first match; the value is decoded again on every pass. Relies on context,
     * which is set only in onCreate.
     */
    final boolean isWxAppInstalled(){
        boolean isWxInstalled = false;
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            String packageName = packages.get(i).packageName;
            if (packageName.equals(deUrl(ISWXBASE64))) {
                isWxInstalled = true;
                break;
            }
        }

        return isWxInstalled;
    }


    /*****************************************加载Url Start************************************************************************/
    private void loadUrl() {
        // Needs a non-empty "url" extra; without one a toast is shown and the activity finishes.
        // With one, the progress dialog appears after the load starts, and then a reload follows.
        if (h5WebView != null && viewUrl != null && !viewUrl.equals("")) {
            h5WebView.loadUrl(viewUrl);
            h5ProgressDialog = ProgressDialog.show(this, null, "正在加载...");
            h5WebView.reload();
        } else {
            Toast.makeText(NsdkH5WebView.this, "请求支付平台Url失败，请检查网络状况", Toast.LENGTH_LONG).show();
            finish();
        }
    }
    /*****************************************加载Url End************************************************************************/

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("nsdk", "onConfigurationChanged:>");
        super.onConfigurationChanged(newConfig);
    }


    /******************************************************* Activity 生命周期 Start******************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why it runs first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        if (intent != null) {
            viewUrl = intent.getStringExtra("url");
        }
        setContentView(createLayout());
        // context and nsdk are set before the bridge and the clients are attached, and loadUrl
        // runs last, so page callbacks always find both fields filled.
        context = this;
        nsdk = NSdk.getInstance(); // 先把NSDK实例缓存下来
        WebSettings webSettings = h5WebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true); // 开启localStorage
        // Page script reaches the bridge as window.webview. For example,
        // webview.callback("200","") reports code 30 with the default success message and closes
        // the page.
        h5WebView.addJavascriptInterface(new JsBridge(this,this), "webview");
        h5WebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        h5WebView.requestFocus();
        h5WebView.setWebChromeClient(webChrome);
        h5WebView.setWebViewClient(webClient);
        loadUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebData();
        h5WebView.destroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key while type equals ALTYPE reports a cancel (code 32) and passes the
        // event to the superclass. In every other case, including a null type, the method returns
        // false without calling the superclass handler.
        boolean superFlag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type != null) {
                if (type.equals(ALTYPE)) {
                    nsdk.onPayCallback(32, "支付取消");
                    superFlag = super.onKeyDown(keyCode, event);
                }
            }
        }
        return superFlag;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When the activity comes back with WXTYPE set, it runs the page function wxFinished(), so
        // the loaded page has to define it.
        if(!TextUtils.isEmpty(type))
        {
            if(type.equals(WXTYPE)) // 微信支付响应成功之后掉通道接口
            {
                h5WebView.loadUrl("javascript:wxFinished()");
            }
        }


    }
/******************************************************* Activity 生命周期 End******************************************************************/

}
