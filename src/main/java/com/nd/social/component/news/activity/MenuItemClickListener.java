/*
 * Turns to the pager page at the clicked menu row, then closes the popup.
 */
package com.nd.social.component.news.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点栏目菜单中的一项：翻到该栏目并收起菜单
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final NewsActivity activity;

    MenuItemClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions map one to one onto pager pages, so the menu has to list categories in
        // pager order.
        activity.pagerView.setCurrentItem(position);
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }
}
