/*
 * Handles a tap on an item in the drop-down of a NewsMulLevelCategoryTabView. It closes the
 * drop-down on every tap. It then reports the tapped CategoryInfo, together with the view's full
 * category list, to the choose listener.
 */
package com.nd.social.component.news.views;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.newssdk.bean.CategoryInfo;

import java.util.List;

class MulLevelItemClickListener implements View.OnClickListener {
    final NewsMulLevelCategoryTabView view;
    final List items;
    final int position;

    MulLevelItemClickListener(NewsMulLevelCategoryTabView tabView, List categoryItems, int itemPosition) {
        super();
        this.view = tabView;
        this.items = categoryItems;
        this.position = itemPosition;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View clicked) {
        this.view.hideCategories(false);
        CategoryInfo category = (CategoryInfo)this.items.get(this.position);
        // Nothing is reported when item 0 is tapped while selectFirstCategory is set, when no
        // listener is registered, or when the list holds null at this index. The && binds first,
        // so only the first test depends on selectFirstCategory.
        if((this.view.selectFirstCategory) && this.position == 0 || this.view.categoryChooseListener == null || category == null) {
            return;
        }

        this.view.categoryChooseListener.onCategoryChosen(category.getName(), this.view.allCategories, category);
    }
}
