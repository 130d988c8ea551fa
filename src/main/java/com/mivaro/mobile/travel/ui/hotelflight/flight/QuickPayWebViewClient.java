/*
 * Controls navigation inside the quick-pay WebView. Every link is intercepted and the current page
 * is reloaded. A URL containing "home" opens the hotel-flight home screen, and one containing
 * "flightOrder" opens the order's detail screen. SSL errors cancel the load.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;

class QuickPayWebViewClient extends FlightQuickPayActivity.WebViewClientNew {
    final FlightQuickPayActivity activity2;

    QuickPayWebViewClient(FlightQuickPayActivity payActivity) {
        // WebViewClientNew is an inner class of FlightQuickPayActivity, so its constructor needs
        // the activity as its enclosing instance.
        payActivity.super();
        activity2 = payActivity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);// 仍然支持JS脚本执行
        settings.setSaveFormData(true);
        view.loadUrl(view.getUrl());
        Intent intent;
        if (url.contains("home")) {
            intent = new Intent(activity2, HotelFlightActivity.class);
            intent.setFlags(67108864);
            activity2.startActivity(intent);
        }
        // This is not an else-if, so a URL containing both words starts both activities.
        if (url.contains("flightOrder")) {
            intent = new Intent(activity2, FlightOrderDetailActivity.class);
            intent.putExtra("orderId", String.valueOf(activity2.ordersId));
            activity2.startActivity(intent);
        }
        // Returning true stops the WebView from loading url by itself.
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        handler.cancel();
    }
}
