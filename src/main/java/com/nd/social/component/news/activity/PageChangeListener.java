/*
 * Follows the child category pager in CategoryNewsActivity: the selected child becomes current,
 * and its list is loaded unless the new page has already finished loading.
 */
package com.nd.social.component.news.activity;

import android.view.View;

import com.nd.social.component.news.views.NewsMulLevelCategoryTabView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.newssdk.bean.CategoryInfo;

/**
 * 翻到一个子栏目：记为当前栏目，页面还没加载过时加载它的列表
 */
class PageChangeListener implements NewsMulLevelCategoryTabView.PageChangeCallback {

    final CategoryNewsActivity activity;

    PageChangeListener(CategoryNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(CategoryInfo categoryInfo, View oldPage, View newPage, int newPosition) {
        // A null category keeps the previous current category, yet a load may still run.
        if (categoryInfo != null) {
            activity.mCurrentCategoryInfo = categoryInfo;
        }
        // A page that is not a NewsPullRefreshView always loads, so such a page reloads on every
        // visit.
        if (!(newPage instanceof NewsPullRefreshView) || !((NewsPullRefreshView) newPage).isLoadFinished()) {
            activity.loadNewsList();
        }
    }
}
