/*
 * Pull handling for one child category page of CategoryNewsActivity: both directions call a
 * function in that page, and the page does the loading itself.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.social.component.news.views.NewsPullRefreshView;

/**
 * 子栏目列表页的上下拉：交给网页刷新或加载更多
 */
class NewWebViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {

    final CategoryNewsActivity activity;
    final NewsPullRefreshView view;

    NewWebViewRefreshListener(CategoryNewsActivity activity, NewsPullRefreshView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        // Runs the page's own script, javascript:onPullDownToRefresh();, and stopping the
        // indicator is left to UiEventRunnable, which ends it when a done event arrives.
        view.getRefreshableView().loadUrl("javascript:onPullDownToRefresh();");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        view.getRefreshableView().loadUrl("javascript:onPullUpToRefresh();");
    }
}
