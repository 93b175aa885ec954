/*
 * Lays out CategoryNewsActivity for the current category once its children are known: a tab page
 * with one new web view per child, or the default web view loading the category's own list.
 */
package com.nd.social.component.news.activity;

import android.text.TextUtils;
import android.view.View;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.newssdk.bean.CategoryInfo;

import java.util.List;

import rx.Subscriber;

/**
 * 有子栏目时每个子栏目一页，用页签切换；没有时整页显示该栏目的列表
 */
class ChildCategorySubscriber extends Subscriber<List<CategoryInfo>> {

    private static final String LIST_HTML = "newsList.html";

    final CategoryNewsActivity activity;

    ChildCategorySubscriber(CategoryNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged; getMessage may be null, which valueOf turns into "null".
        Logger.e(CategoryNewsActivity.TAG, String.valueOf(e.getMessage()));
    }

    @Override
    public void onNext(List<CategoryInfo> children) {
        // The result may arrive after the activity has started finishing, and the views are left
        // alone then.
        if (activity.isFinishing()) {
            return;
        }
        // The tab view gets the full category list on every result.
        activity.mCategoryTabView.setupAllData(activity.mAllCategoryInfo);
        CategoryInfo current = activity.mCurrentCategoryInfo;
        if (children != null && !children.isEmpty() && current != null) {
            // Stored on the current category, so a later load for it takes these children directly
            // instead of scanning all categories.
            current.setChildCategoryInfos(children);
            // One web view per child, in order; three children give three pages.
            View[] views = new View[children.size()];
            for (int i = 0; i < views.length; i++) {
                views[i] = activity.createNewWebView();
            }
            activity.mCategoryTabView.setData(children, views, true);
            activity.goneDefWebView(true);
        } else if (current != null && activity.appView != null) {
            String url = current.getUrl();
            if (TextUtils.isEmpty(url)) {
                // Without its own address a category gets the list page: the template filled with
                // newsList.html, plus &categoryId=<id>.
                url = String.format(activity.mNewsBaseUrl, LIST_HTML) + "&categoryId=" + current.getId();
            }
            activity.goneDefWebView(false);
            activity.appView.loadUrl(url);
        }
    }
}
