package com.sy.nsdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// 主要辅助 WebView 处理 Javascript 的对话框、网站图标、网站标题以及页面加载进度等
class H5WebChromeClient extends WebChromeClient {

	/**
	 * This class adds no behaviour. Both overrides only call the base class.
	 */
	@Override
	public void onProgressChanged(final WebView view, final int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(final WebView view, final String title) {
		super.onReceivedTitle(view, title);
	}
}
