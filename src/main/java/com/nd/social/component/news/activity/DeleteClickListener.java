/*
 * Toggles delete mode on NewsActivity and passes the new state to the current page's showDelete
 * function.
 */
package com.nd.social.component.news.activity;

import android.view.View;

/**
 * 删除模式开关：切换按钮图标，并告诉当前列表页显示或隐藏删除按钮
 */
class DeleteClickListener implements View.OnClickListener {

    final NewsActivity activity;

    DeleteClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mbShowDelete = !activity.mbShowDelete;
        activity.updateDeleteButton();
        // With no current web view only the flag and the button change; turning the mode on sends
        // javascript:showDelete(true);.
        if (activity.getCurrentWebView() != null) {
            activity.getCurrentWebView().getRefreshableView()
                    .loadUrl("javascript:showDelete(" + activity.mbShowDelete + ");");
        }
    }
}
