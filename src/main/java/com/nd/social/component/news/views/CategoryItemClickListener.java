/*
 * Handles a tap on one entry in the category drop-down of a NewsCategoryTabView. It stores the
 * tapped position in the tab's selection, closes the drop-down, then reports the choice to the
 * view's choose listener. Position 0 reports the whole group, by name and by the ids built for it;
 * any other position reports the single CategoryInfo at that index.
 */
package com.nd.social.component.news.views;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.newssdk.bean.CategoryInfo;

import java.util.List;

class CategoryItemClickListener implements View.OnClickListener {
    final NewsCategoryTabView view;
    final NewsCategoryTabView.CategorySelection callback;
    final int position;
    final int groupIndex;
    final List items;

    CategoryItemClickListener(NewsCategoryTabView tabView, NewsCategoryTabView.CategorySelection selection, int itemPosition, int group, List categoryItems) {
        super();
        this.view = tabView;
        this.callback = selection;
        this.position = itemPosition;
        this.groupIndex = group;
        this.items = categoryItems;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View clicked) {
        // The selection is updated even when no choose listener is set, so the tab still remembers
        // the pick.
        if(this.callback != null) {
            this.callback.setCategoryIndex(this.position);
        }

        this.view.hideCategories(false);
        if(this.view.categoryChooseListener != null) {
            // Position 0 stands for the whole group. For example, tapping item 0 of group 2 passes
            // getCategoryName(2) and buildCategoryIds(2) instead of one item.
            if(this.position == 0) {
                this.view.categoryChooseListener.onCategoryIdChosen(this.view.getCategoryName(this.groupIndex), this.view.buildCategoryIds(this.groupIndex));
                return;
            }

            // The list is raw, so the cast expects a CategoryInfo at this index, and the position
            // must be inside the list.
            this.view.categoryChooseListener.onCategoryChosen(this.view.getCategoryName(this.groupIndex), ((CategoryInfo)this.items.get(this.position)));
        }
    }
}
