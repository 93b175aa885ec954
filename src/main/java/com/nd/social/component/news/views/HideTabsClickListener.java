/*
 * Closes the category drop-down of a NewsMulLevelCategoryTabView on a click. It passes false to
 * hideCategories, as the item and reselect handlers do; tab changes pass true instead.
 */
package com.nd.social.component.news.views;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class HideTabsClickListener implements View.OnClickListener {
    final NewsMulLevelCategoryTabView view;

    HideTabsClickListener(NewsMulLevelCategoryTabView tabView) {
        super();
        this.view = tabView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View clicked) {
        this.view.hideCategories(false);
    }
}
