/*
 * Clears the selected state of NewsActivity's title view whenever the category popup is dismissed,
 * by any means.
 */
package com.nd.social.component.news.activity;

import android.widget.PopupWindow;

/**
 * 栏目菜单收起后，菜单按钮回到未选中状态
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    final NewsActivity activity;

    PopupDismissListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.titleView != null) {
            activity.titleView.setSelected(false);
        }
    }
}
