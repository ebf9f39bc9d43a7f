/*
 * Drives page loading for NsdkH5WebView. It shows a loading dialog when a page starts and
 * dismisses it when the page finishes. It also routes each navigation by URL prefix to an external
 * app, to the Alipay interceptor, or back into the same WebView.
 */
package com.sy.nsdk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;

class H5WebViewClient extends WebViewClient {

	private final NsdkH5WebView webView;

	H5WebViewClient(final NsdkH5WebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		if (webView.h5ProgressDialog.isShowing()) {
			webView.h5ProgressDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// A new dialog replaces the field only when the current one is not showing. The field must
		// already be non-null here, because isShowing is called on it directly.
		if (!webView.h5ProgressDialog.isShowing()) {
			webView.h5ProgressDialog = ProgressDialog.show(webView.context, null, "正在加载...");
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		boolean ret = true;
		Log.i("nsdk", "shouldOverrideUrlLoading:>" + url);
		// URLs with the decoded WX prefix open in an external app through ACTION_VIEW. The
		// exception is WXTYPE when the app is not installed: the WebView steps back instead. In
		// both cases ret stays true.
		if (url.startsWith(webView.deUrl(NsdkH5WebView.WXBASE64))) {
			if (webView.type.equals(NsdkH5WebView.WXTYPE)) {
				if (!webView.isWxAppInstalled()) {
					if (webView.h5WebView.canGoBack()) {
						webView.h5WebView.goBack();
					}
				} else {
					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					webView.startActivity(intent);
				}
			} else {
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				webView.startActivity(intent);
			}
		} else if (url.startsWith("alipays://platformapi/startApp?")) {
			// Alipay app URLs go to PayTask's interceptor. Its result is only logged, and ret
			// stays true.
			final PayTask task = new PayTask(webView);
			final boolean isIntercepted = task.payInterceptorWithUrl(url, true, new AlipayH5PayCallback());
			Log.i("nsdk", "alipay方法中:>" + url + ";isIntercepted:>" + isIntercepted);
		} else {
			Log.i("nsdk", "else方法中:>" + url);
			// Other URLs are loaded into the WebView explicitly, and then the base class result is
			// returned.
			webView.h5WebView.loadUrl(url);
			ret = super.shouldOverrideUrlLoading(view, url);
		}
		return ret;
	}
}
