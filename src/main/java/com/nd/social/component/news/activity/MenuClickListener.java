/*
 * Forwards clicks on the menu button to NewsActivity, which shows or hides the category popup.
 */
package com.nd.social.component.news.activity;

import android.view.View;

/**
 * 图片风格首页的菜单按钮：打开或收起栏目菜单
 */
class MenuClickListener implements View.OnClickListener {

    final NewsActivity activity;

    MenuClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOrDisPopWindow();
    }
}
