/*
 * Forwards WebView load progress to WebViewGroupDetails and sets its title once loading completes.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
	final WebViewGroupDetails details;
	
	WebProgressChromeClient(WebViewGroupDetails details) {
		this.details = details;
	}
	
	/**
	 * Progress arrives as 0 to 100 and is multiplied by 100 before setProgress, so 45 becomes
	 * 4500.
	 */
	@Override  
    public void onProgressChanged(WebView view, int newProgress) {  
	   // 设置progressBar  
	   details.setProgress(newProgress*100);   
	   if (newProgress == 100) { 
		   //当加载完毕后更新
		   details.setTitleText("本单详情");
	   }
    }
}
