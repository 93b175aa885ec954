/*
 * Reacts to taps in the sliding tab strip of a NewsCategoryTabView. A tap on a new tab highlights
 * it, closes the drop-down, switches the current page view, picks which category selection applies
 * and tells the page-change listener. A tap on the tab already shown toggles the category
 * drop-down instead.
 */
package com.nd.social.component.news.views;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.c.UrlUtils;
import com.nd.social.component.news.views.tab.SlidingTabLayout;

class CategoryTabSelectListener implements SlidingTabLayout.TabSelectionListener {
    final NewsCategoryTabView categoryTabView;

    CategoryTabSelectListener(NewsCategoryTabView tabView) {
        super();
        this.categoryTabView = tabView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // com.nd.social.component.news.views.tab.SlidingTabLayout$TabSelectionListener
    public void onTabSelected(View tab, int position) {
        this.categoryTabView.highlightTab(position);
        // The outgoing page is read before currentTabIndex is overwritten below; in the other
        // order the old and new page views would be the same view.
        View previousPageView = this.categoryTabView.adapter.getItemAt(this.categoryTabView.currentTabIndex);
        this.categoryTabView.currentTabIndex = position;
        this.categoryTabView.hideCategories(true);
        this.categoryTabView.currentPageView = this.categoryTabView.adapter.getItemAt(this.categoryTabView.currentTabIndex);
        NewsCategoryTabView.CategorySelection selection = this.categoryTabView.findSelection(position);
        // A pending selection stored on the view wins over the tab's own one, but only once. The
        // flag is cleared and the pending state is reset through UrlUtils, so the next tab change
        // falls back to findSelection.
        if(this.categoryTabView.hasSelection) {
            this.categoryTabView.hasSelection = false;
            selection = this.categoryTabView.selection;
            UrlUtils.setPendingSelection(this.categoryTabView.getContext(), false, 0);
        }

        if(this.categoryTabView.pageChangeListener != null) {
            // The listener receives the category name, an id resolved from the position and the
            // chosen selection, both page views and the new index.
            this.categoryTabView.pageChangeListener.onPageChanged(this.categoryTabView.getCategoryName(position), this.categoryTabView.resolveCategoryId(position, selection), previousPageView, this.categoryTabView.currentPageView, this.categoryTabView.currentTabIndex);
        }
    }

    @Override  // com.nd.social.component.news.views.tab.SlidingTabLayout$TabSelectionListener
    public void onTabReselected(View tab, int position) {
        // Reselecting toggles the drop-down: a visible container is hidden, otherwise the
        // categories for this position are shown.
        if(this.categoryTabView.categoryContainer.getVisibility() == View.VISIBLE) {
            this.categoryTabView.hideCategories(false);
            return;
        }

        this.categoryTabView.showCategories(position);
    }
}
