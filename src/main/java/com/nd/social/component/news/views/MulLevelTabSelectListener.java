/*
 * Handles tab taps for NewsMulLevelCategoryTabView. A tap on a new tab highlights it, closes the
 * drop-down, switches the current page view and reports that position's CategoryInfo along with
 * both page views. A tap on the current tab toggles the drop-down instead.
 */
package com.nd.social.component.news.views;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.views.tab.SlidingTabLayout;
import com.nd.social.newssdk.bean.CategoryInfo;

class MulLevelTabSelectListener implements SlidingTabLayout.TabSelectionListener {
    final NewsMulLevelCategoryTabView view;

    MulLevelTabSelectListener(NewsMulLevelCategoryTabView tabView) {
        super();
        this.view = tabView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // com.nd.social.component.news.views.tab.SlidingTabLayout$TabSelectionListener
    public void onTabSelected(View tab, int position) {
        this.view.highlightTab(position);
        // This is read before currentTabIndex changes, so it still holds the outgoing page.
        View previousPageView = this.view.adapter.getItemAt(this.view.currentTabIndex);
        this.view.currentTabIndex = position;
        this.view.hideCategories(true);
        this.view.currentPageView = this.view.adapter.getItemAt(this.view.currentTabIndex);
        CategoryInfo category = this.view.getCategory(position);
        // The view's state has already been updated at this point, so only the notification is
        // skipped when no listener is set.
        if(this.view.viewPagerChangeListener == null) {
            return;
        }

        this.view.viewPagerChangeListener.onPageChanged(category, previousPageView, this.view.currentPageView, this.view.currentTabIndex);
    }

    @Override  // com.nd.social.component.news.views.tab.SlidingTabLayout$TabSelectionListener
    public void onTabReselected(View tab, int position) {
        // A visible container is closed; otherwise the categories of this tab are opened.
        if(this.view.categoryContainer.getVisibility() == View.VISIBLE) {
            this.view.hideCategories(false);
            return;
        }

        this.view.showCategories(position);
    }
}
