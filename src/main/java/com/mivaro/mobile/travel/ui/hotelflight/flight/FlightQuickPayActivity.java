/*
 * Loads a payment page in a WebView. The URL and order id come from intent extras, with defaults
 * of "" and 0. JavaScript is on, password saving is off, form data saving and zoom are on, and
 * QuickPayWebViewClient is installed on the view.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;

/**
 * 功能描述：快捷支付界面
 * 
 */
public class FlightQuickPayActivity extends SuningSlidingWrapperActivity {

    private WebView webView;
    private String payUrl;
    int ordersId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_pay);
        setTitleFromResource(R.string.quick_pay);
        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to 0 and an empty URL; getExtras itself must not return null.
        ordersId = bundle.containsKey("ordersId") ? bundle.getInt("ordersId") : 0;
        payUrl = bundle.containsKey("payUrl") ? bundle.getString("payUrl") : "";
        webView = (WebView) findViewById(R.id.quickpay_webview);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(true);
        webSetting.setSupportZoom(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus(View.FOCUS_DOWN);

        // A toast tells the user the page is loading before loadUrl is called.
        showToastRes(R.string.flight_quick_payment_load_url_prompt);
        webView.loadUrl(payUrl);
        webView.setWebViewClient(new QuickPayWebViewClient(this));
    }

    /**
     * Client that cancels the request whenever certificate validation fails, so a page served with
     * a bad certificate is not loaded.
     */
    public class WebViewClientNew extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    }

}
