/*
 * Wraps one non-null WebView and configures it through chained calls, each returning the same
 * delegate. Later calls replace earlier ones on that WebView, so defaultSettings installs a plain
 * WebViewClient and WebChromeClient that overwrite any set before it. Custom clients must
 * therefore be set after defaultSettings. go starts loading the URL.
 */
package com.nd.hy.android.webview.library;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 以链式调用设置并加载 WebView：target(webView).defaultSettings().setWebViewClient(...).go(url)
 */
public class WebViewDelegate {

    private final WebView mWebView;

    private WebViewDelegate(WebView webView) {
        mWebView = webView;
    }

    public static WebViewDelegate target(WebView webView) {
        // Null is rejected here, so the later chained calls can use the view without checks.
        if (webView == null) {
            throw new IllegalArgumentException("webView must not be null");
        }
        return new WebViewDelegate(webView);
    }

    /**
     * 常用设置：启用 JavaScript 与 DOM 存储，页面按宽度适配，支持缩放（不显示缩放按钮），
     * 链接在本 WebView 中打开
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewDelegate defaultSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport combined with overview mode opens pages zoomed out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Mixed-content modes exist from API 21. Compatibility mode lets some http content load
        // inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A plain WebViewClient makes clicked links load in this WebView and not in an outside
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        return this;
    }

    public WebViewDelegate setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
        return this;
    }

    public WebViewDelegate setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
        return this;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public WebViewDelegate addJavascriptInterface(Object object, String name) {
        // The page's JavaScript sees the object under this name. From API 17 on, only methods
        // marked @JavascriptInterface are reachable.
        mWebView.addJavascriptInterface(object, name);
        return this;
    }

    public WebViewDelegate go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
