/*
 * Handles pull-to-refresh on the news index: pulling down clears the web view's back history and
 * reloads index.html, while pulling up does nothing.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;

class NewsIndexRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {

    final NewsActivity activity;

    NewsIndexRefreshListener(NewsActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<WebView> refreshView) {
        // newsBaseUrl is a format string whose placeholder takes the page file name.
        final String urlNews = String.format(activity.newsBaseUrl, "index.html");
        activity.appView.clearHistory();
        activity.appView.loadUrl(urlNews);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
    }
}
