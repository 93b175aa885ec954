/*
 * Switches CategoryNewsActivity to the category picked in the tab view and reloads its news list.
 */
package com.nd.social.component.news.activity;

import com.nd.social.component.news.views.NewsMulLevelCategoryTabView;
import com.nd.social.newssdk.bean.CategoryInfo;

import java.util.List;

/**
 * 在栏目面板里选了一个栏目：当前页改为显示它的列表
 */
class CategoryChooseListener implements NewsMulLevelCategoryTabView.CategoryChooseListener {

    final CategoryNewsActivity activity;

    CategoryChooseListener(CategoryNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryChosen(String tabName, List<CategoryInfo> categoryInfos, CategoryInfo categoryInfo) {
        // A null choice keeps the current category and skips the reload.
        if (categoryInfo == null) {
            return;
        }
        // Set before the reload so that the list shown is the new category's.
        activity.mCurrentCategoryInfo = categoryInfo;
        activity.loadNewsList();
    }
}
