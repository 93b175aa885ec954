/*
 * Builds a NewsWebViewClient for the index page, passing the activity, both engines and the web
 * view through unchanged; it adds no behavior of its own.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.nd.org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 首页分类页（index.html）的网页客户端：标题跟随网页，加载完结束下拉刷新
 */
class IndexWebViewClient extends NewsWebViewClient {

    IndexWebViewClient(NewsActivity activity, SystemWebViewEngine engine, SystemWebViewEngine engine2, WebView webView) {
        super(activity, engine, engine2, webView);
    }
}
