/*
 * Closes CategoryNewsActivity when the title bar's back view is clicked.
 */
package com.nd.social.component.news.activity;

import android.view.View;

/**
 * 标题栏返回：关闭页面
 */
class NavigateUpClickListener implements View.OnClickListener {

    final CategoryNewsActivity activity;

    NavigateUpClickListener(CategoryNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
