/*
 * Web client for the group order detail page. Load errors raise a titled message on the activity
 * before the default handling runs, and every link followed inside the page is loaded into the
 * same WebView.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 团购订单详情网页加载
 */
class GroupOrderDetailWebViewClient extends WebViewClient {

    final GroupOrderDetailActivity activity;

    GroupOrderDetailWebViewClient(GroupOrderDetailActivity grouporderdetailactivity) {
        activity = grouporderdetailactivity;
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, final String description,
            String failingUrl) {
        activity.showTitledMessage("\u7F51\u9875\u52A0\u8F7D\u9519\u8BEF");
        super.onReceivedError(webview, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        webview.loadUrl(url);
        // Returning true tells the WebView the host handled the URL, so no outside app is asked to
        // open it.
        return true;
    }
}
