/*
 * Pull handling for CategoryNewsActivity's single-page web view.
 */
package com.nd.social.component.news.activity;

import android.text.TextUtils;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉单栏目页：重新加载当前页面
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {

    final CategoryNewsActivity activity;

    PullRefreshListener(CategoryNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        // Reloads whatever the web view shows now; with no address yet there is nothing to reload,
        // so the pull ends at once.
        String url = refreshView.getRefreshableView().getUrl();
        if (!TextUtils.isEmpty(url)) {
            refreshView.getRefreshableView().loadUrl(url);
        } else {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        // Pull-up is passed to the page's onPullUpToRefresh function instead.
        refreshView.getRefreshableView().loadUrl("javascript:onPullUpToRefresh();");
    }
}
