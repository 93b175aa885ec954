/*
 * Pull handling for one category page on NewsActivity's pager: both directions call a function in
 * that page's script and leave the loading to it.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.social.component.news.views.NewsPullRefreshView;

/**
 * 栏目列表页的上下拉：交给网页刷新或加载更多，网页完成后回调结束
 */
class PageRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {

    final NewsActivity activity;
    final NewsPullRefreshView view;

    PageRefreshListener(NewsActivity activity, NewsPullRefreshView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        // Pulling down runs javascript:onPullDownToRefresh(); on this listener's own page view,
        // not on whatever page the pager shows now.
        view.getRefreshableView().loadUrl("javascript:onPullDownToRefresh();");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        view.getRefreshableView().loadUrl("javascript:onPullUpToRefresh();");
    }
}
