/*
 * Keeps the Cordova system client's page handling and, after each finished load, ends the
 * pull-to-refresh on CategoryNewsActivity's index view.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.nd.org.apache.cordova.engine.SystemWebViewClient;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 单栏目页的网页客户端：加载完结束下拉刷新
 */
class EngineWebViewClient extends SystemWebViewClient {

    final CategoryNewsActivity activity;
    final SystemWebViewEngine engine;
    final WebView webView;

    /**
     * The first engine goes to the superclass; the second is the one kept in the field.
     */
    EngineWebViewClient(CategoryNewsActivity activity, SystemWebViewEngine engine, SystemWebViewEngine engine2,
                        WebView webView) {
        super(engine);
        this.activity = activity;
        this.engine = engine2;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // super runs first, so the engine's own finish handling is done before the refresh
        // indicator stops.
        super.onPageFinished(view, url);
        Logger.d(CategoryNewsActivity.TAG, "page finished: " + url);
        activity.indexView.onRefreshComplete();
    }
}
