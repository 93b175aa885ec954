/*
 * Runs on each NewsActivity pager switch: passes the position to refreshEtra and analysisData,
 * then loads the category list when needed.
 */
package com.nd.social.component.news.activity;

import android.view.View;

import com.nd.social.component.news.views.NewsPagerView;
import com.nd.social.component.news.views.NewsPullRefreshView;

/**
 * 翻到一个栏目：同步标题与分栏条，记录统计，页面还没加载过时加载该栏目的列表
 */
class PagerChangeListener implements NewsPagerView.ViewPagerChangeListener<View> {

    final NewsActivity activity;

    PagerChangeListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSwitched(int position, View oldPageView, View currentPageView) {
        activity.refreshEtra(position);
        activity.analysisData(position);
        // Loads only when the page is still in LOAD_START and has not finished, so pages that are
        // already loading or loaded are not requested again.
        if (currentPageView instanceof NewsPullRefreshView
                && ((NewsPullRefreshView) currentPageView).getLoadState() == NewsPullRefreshView.LoadState.LOAD_START
                && !((NewsPullRefreshView) currentPageView).isLoadFinished()) {
            activity.loadNewsList(position);
        }
    }
}
