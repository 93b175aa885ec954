/*
 * A click listener that finishes the activity it was built with, whatever view was clicked; it
 * keeps a reference to that activity while it lives.
 */
package com.nd.android.backpacksystem.activity;

import android.app.Activity;
import android.view.View;

/**
 * 点击后关闭页面（标题栏的返回按钮）。
 */
class ActivityCloseListener implements View.OnClickListener {

    private final Activity activity;

    ActivityCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
