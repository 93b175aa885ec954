/*
 * Contract for collapsing or expanding an app bar and for reporting how many pixels of height a
 * RecyclerView has visible.
 */
package com.nd.hy.android.platform.course.core.views.widget;

public interface AppBarManager {

    int getVisibleHeightForRecyclerViewInPx();

    void collapseAppBar();

    void expandAppBar();
}
