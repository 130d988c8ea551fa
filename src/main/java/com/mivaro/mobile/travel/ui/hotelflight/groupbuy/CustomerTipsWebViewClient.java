package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the tips page inside the fragment's WebView instead of handing them to another
 * app.
 */
class CustomerTipsWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
