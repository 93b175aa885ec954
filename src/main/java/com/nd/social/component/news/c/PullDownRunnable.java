/*
 * Runnable that calls the page's onPullDownToRefresh JavaScript function; UrlUtils.refreshWebView
 * posts it 500 ms after starting the pull-down.
 */
package com.nd.social.component.news.c;

import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;

final class PullDownRunnable implements Runnable {
    final WebView webView;

    PullDownRunnable(WebView webView) {
        this.webView = webView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        webView.loadUrl("javascript:onPullDownToRefresh();");
    }
}
