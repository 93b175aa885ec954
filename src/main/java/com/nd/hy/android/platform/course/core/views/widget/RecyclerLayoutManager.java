/*
 * LinearLayoutManager, vertical by default, that asks an optional AppBarManager to expand or
 * collapse before each programmatic scroll, based on the target position.
 */
package com.nd.hy.android.platform.course.core.views.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 纵向列表布局：滚动到指定位置时同时收起或展开页面顶部的 AppBar，使目标项可见
 */
public class RecyclerLayoutManager extends LinearLayoutManager {

    private AppBarManager mAppBarManager;

    public RecyclerLayoutManager(Context context) {
        super(context);
    }

    public void setAppBarManager(AppBarManager appBarManager) {
        mAppBarManager = appBarManager;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        updateAppBar(position);
        super.smoothScrollToPosition(recyclerView, state, position);
    }

    @Override
    public void scrollToPosition(int position) {
        updateAppBar(position);
        super.scrollToPosition(position);
    }

    private void updateAppBar(int position) {
        // With no manager set, scrolling behaves as in the base class.
        if (mAppBarManager == null) {
            return;
        }
        // Runs before the scroll, so the visible range still reflects the current layout. Position
        // 0 or below expands the bar. A target past the last fully visible item collapses it: with
        // items 0 to 5 fully visible, target 8 collapses. A target such as 3 leaves the bar as it
        // is.
        if (position <= 0) {
            mAppBarManager.expandAppBar();
        } else if (position > findLastCompletelyVisibleItemPosition()) {
            mAppBarManager.collapseAppBar();
        }
    }
}
