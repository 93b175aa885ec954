/*
 * WebView client for the self-take notice page: links load inside the same WebView, and a page
 * with an SSL certificate error is not loaded.
 */
package com.nd.android.store.view.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.sdp.imapp.fix.Hack;

/**
 * webview的客户端
 */

class NoticeWebViewClient extends WebViewClient {
    final SelfTakeNoticeActivity activity;

    NoticeWebViewClient(SelfTakeNoticeActivity activity) {
        super();
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the URL as handled here, after loadUrl has started it in this view.
        return true;
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();  // 证书无效时不加载
    }
}
