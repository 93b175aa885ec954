/*
 * Pull handling for NewsActivity's main web view.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉首页分类页：重新加载分类
 */
class IndexRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {

    final NewsActivity activity;

    IndexRefreshListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        if (activity.appView != null) {
            // History is cleared first so that back navigation does not return to pages from
            // before the reload.
            activity.appView.clearHistory();
            // Fills the template with index.html, for example BASE_URL +
            // "index.html?language=<lang>".
            activity.appView.loadUrl(String.format(activity.newsBaseUrl, "index.html"));
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        // Pull-up has nothing more to load, so it ends at once.
        refreshView.onRefreshComplete();
    }
}
