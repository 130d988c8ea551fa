/*
 * Displays a web page inside this fragment's WebView. The URL is kept on the field and in the
 * arguments, and onCreateView falls back to the arguments when the field is empty. Before loading,
 * it turns on zoom, uses a single-column overview layout and makes the background transparent.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivaro.mobile.travel.R;

/**
 * 团购详情页详情Fragment
 */
public class CustomerTipsFragment extends Fragment {

    private String url;

    private WebView webView;

    private View rootView;

    /**
     * The framework re-creates fragments through this public no-argument constructor, which is why
     * the URL also travels in the arguments Bundle.
     */
    public CustomerTipsFragment() {

    }

    /**
     * The url is set on the field and also kept in the arguments Bundle so it survives re-creation.
     */
    public static CustomerTipsFragment newInstance(String url) {
        CustomerTipsFragment customerTipsFragment = new CustomerTipsFragment();
        customerTipsFragment.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        customerTipsFragment.setArguments(args);

        return customerTipsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is null, so the attach flag has no effect and no layout params come from the
        // container; the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_customer_tips, null, true);
        webView = (WebView) rootView.findViewById(R.id.groupGoodsDetailWebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webView.setBackgroundColor(Color.TRANSPARENT);

        // A fragment re-created by the system has a null field, because only newInstance sets it,
        // so the "url" argument is the only source left.
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new CustomerTipsWebViewClient());

        return rootView;
    }
}
