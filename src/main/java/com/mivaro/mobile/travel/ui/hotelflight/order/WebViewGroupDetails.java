/*
 * Shows the product detail page of a group-buy order in a web view. onCreate reads the order from
 * the orderBean extra and builds the page address from the configured group-buy base URL and the
 * order's product id. initWebView then loads that address with zoom and JavaScript enabled and
 * attaches error and progress clients.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupOrderBean;
import com.mivaro.mobile.travel.utils.TravelUtils;

public class WebViewGroupDetails extends SuningSlidingWrapperActivity {
	private void initWebView(){		
		webView = (WebView) findViewById(R.id.goodsDetailWebView);
		final WebSettings settings = webView.getSettings();        
	    settings.setSupportZoom(true);// 设置可以支持缩放   
        settings.setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
	    webView.loadUrl(url);
	    webView.setWebViewClient(new WebErrorViewClient(this));
	    webView.setWebChromeClient(new WebProgressChromeClient(this));
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an exception.
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		this.setContentView(R.layout.activity_goodsdetail_web_view);
		this.setTitleText("本单详情");
		RelativeLayout goodsdetailIntroduceLine = (RelativeLayout)this.findViewById(R.id.goodsDetailIntroduceLayout);
		TravelUtils.setRepeatBackground(this, goodsdetailIntroduceLine);
		this.groupOrder = (GroupOrderBean)this.getIntent().getExtras().getParcelable("orderBean");
	    // The address is set before initWebView because that method loads whatever url holds when
	    // it is called.
	    url = TravelConfig.getInstance().groupBuyUrl + "getOrderDetailHtml.htm?snProId="+this.groupOrder.getProductId();
	    this.initWebView();
	}
	private String url;
	private WebView webView;
	private GroupOrderBean groupOrder = new GroupOrderBean();
}
