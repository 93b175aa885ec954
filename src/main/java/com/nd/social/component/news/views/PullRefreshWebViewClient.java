/*
 * Cordova web view client that tracks page loading on a NewsPullRefreshView. A page start sets
 * loadState to LOADING and loadFinished to false. A page finish sets LOAD_FINISH and true, and in
 * normal mode also completes the pull refresh. Every URL loads in the web view itself, and
 * visited-history updates go nowhere.
 */
package com.nd.social.component.news.views;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.nd.org.apache.cordova.engine.SystemWebViewClient;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.imapp.fix.Hack;

class PullRefreshWebViewClient extends SystemWebViewClient {
    final NewsPullRefreshView view;

    PullRefreshWebViewClient(NewsPullRefreshView refreshView, SystemWebViewEngine engine) {
        super(engine);
        this.view = refreshView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // com.nd.org.apache.cordova.engine.SystemWebViewClient
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
    }

    @Override  // com.nd.org.apache.cordova.engine.SystemWebViewClient
    public void onPageFinished(WebView webView, String url) {
        // The superclass handler runs first, before this view's load state changes.
        super.onPageFinished(webView, url);
        this.view.loadState = NewsPullRefreshView.LoadState.LOAD_FINISH;
        this.view.loadFinished = true;
        // When normal is false, onRefreshComplete is not called here.
        if(this.view.normal) {
            this.view.onRefreshComplete();
        }
    }

    @Override  // com.nd.org.apache.cordova.engine.SystemWebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        this.view.loadState = NewsPullRefreshView.LoadState.LOADING;
        this.view.loadFinished = false;
    }

    @Override  // com.nd.org.apache.cordova.engine.SystemWebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load every URL itself, without the superclass's URL
        // handling.
        return false;
    }
}
