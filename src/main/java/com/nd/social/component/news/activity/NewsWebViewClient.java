/*
 * Cordova WebView client for NewsActivity that drives the activity's title and refresh state from
 * page-load events. When the activity has no news title, page start shows a placeholder title and
 * page finish schedules DelayedTitleRefresh to fetch the real document title. Every finished load
 * also ends the index view's refresh.
 */
package com.nd.social.component.news.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nd.org.apache.cordova.engine.SystemWebViewClient;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.news.R;

class NewsWebViewClient extends SystemWebViewClient {

    final NewsActivity activity;
    final SystemWebViewEngine engine;
    final WebView webView;

    NewsWebViewClient(NewsActivity activity, SystemWebViewEngine engine,
                      SystemWebViewEngine engine2, WebView webView) {
        // The first engine goes to the superclass; the second is kept in engine, which
        // onPageStarted logs and reads the URL from.
        super(engine);
        this.activity = activity;
        this.engine = engine2;
        this.webView = webView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.d(NewsActivity.TAG, "last webView id: " + view);
        Logger.d(NewsActivity.TAG, "last engine id: " + engine);
        Logger.d(NewsActivity.TAG, "last engine url: " + engine.getUrl());
        if (TextUtils.isEmpty(activity.newsTitle)) {
            activity.titleView.setText(R.string.cordova_opengning);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (TextUtils.isEmpty(activity.newsTitle) && activity.appView != null) {
            // The title copy runs on the activity's handler half a second later; at run time only
            // isDefTheme is checked again, not newsTitle.
            activity.handler.postDelayed(new DelayedTitleRefresh(this), 500L);
        }

        // Runs on every finished load, whether or not a title refresh was scheduled.
        activity.indexView.onRefreshComplete();
    }
}
