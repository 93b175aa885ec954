/*
 * A WebView that applies one configuration from all three constructors, so views made in code and
 * views inflated from layout XML behave alike.
 */
package com.nd.sdp.android.webstorm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView that hosts WebStorm pages: JavaScript, DOM storage and file access are on, and
 * links open inside the view.
 */
public class WebStormWebView extends WebView {

    public WebStormWebView(Context context) {
        super(context);
        init();
    }

    public WebStormWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebStormWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        // JavaScript and DOM storage are on so that pages which script against localStorage and
        // sessionStorage work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // A wide viewport together with overview mode honours a page's viewport meta tag and
        // otherwise zooms out to fit the page width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
    }
}
