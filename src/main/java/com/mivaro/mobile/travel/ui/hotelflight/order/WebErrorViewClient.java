/*
 * WebView client for WebViewGroupDetails that shows an error message when a page fails to load and
 * keeps link navigation inside the same WebView.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebErrorViewClient extends WebViewClient {
	final WebViewGroupDetails details;
	
	WebErrorViewClient(WebViewGroupDetails details) {
		this.details = details;
	}
	
	@Override  
    public void onReceivedError(WebView view, int errorCode, String description,  
           String failingUrl) {   
        
		details.showTitledMessage("网页加载错误");
        super.onReceivedError(view, errorCode, description, failingUrl);   
    } 
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {   
        // Returning true after loading the URL here stops the system from handing the link to
        // another app.
        view.loadUrl(url);
        return true;
    }   
}
