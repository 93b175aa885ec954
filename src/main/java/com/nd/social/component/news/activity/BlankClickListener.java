/*
 * Dismisses the home page's category popup when the blank area is clicked; does nothing if it is
 * missing or already hidden.
 */
package com.nd.social.component.news.activity;

import android.view.View;

/**
 * 点栏目菜单外的空白处：收起菜单
 */
class BlankClickListener implements View.OnClickListener {

    final NewsActivity activity;

    BlankClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }
}
