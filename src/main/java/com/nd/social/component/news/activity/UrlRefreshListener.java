/*
 * Pull handlers for an external link tab, bound to one view and a fixed URL.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.social.component.news.views.NewsPullRefreshView;

/**
 * 外链栏目的下拉：重新加载该地址
 */
class UrlRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {

    final CategoryNewsActivity activity;
    final NewsPullRefreshView view;
    final String url;

    UrlRefreshListener(CategoryNewsActivity activity, NewsPullRefreshView view, String url) {
        this.activity = activity;
        this.view = view;
        this.url = url;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        // Reloads the original URL, not whatever page the view has navigated to since.
        view.getRefreshableView().loadUrl(url);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        // Pull-up has nothing to load, so the refresh is ended at once.
        refreshView.onRefreshComplete();
    }
}
