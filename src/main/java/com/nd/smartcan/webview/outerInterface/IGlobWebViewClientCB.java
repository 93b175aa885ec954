package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;

/**
 * Loading events of a web view.
 */
public interface IGlobWebViewClientCB {

    /**
     * @return true when the app handles the URL and the web view must not load it
     */
    boolean shouldOverrideUrlLoading(IGlobWebView view, String url);

    void onPageStarted(IGlobWebView view, String url, Bitmap favicon);

    void onPageFinished(IGlobWebView view, String url);

    /**
     * @return the response to use instead of the network, or null to load normally
     */
    IGlobWebResourceResponse shouldInterceptRequest(IGlobWebView view, String url);

    /**
     * errorCode takes the WebViewClient ERROR_* constants.
     */
    void onReceivedError(IGlobWebView view, int errorCode, String description, String failingUrl);

    /**
     * The load waits until handler.proceed() or handler.cancel() is called.
     */
    void onReceivedSslError(IGlobWebView view, ISslErrorHandler handler, ISslError error);

    /**
     * isReload is true when the URL was reloaded rather than newly visited.
     */
    void doUpdateVisitedHistory(IGlobWebView view, String url, boolean isReload);
}
