/*
 * Adds equal gaps around RecyclerView grid cells, including the outer edges. When includeHeader is
 * set, the first adapter item gets no offsets and the remaining items are laid out as if they
 * started at index 0.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 相册网格的间距：列间与行间留出相同的间距；includeHeader 为 true 时第一项（头部）不留间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final float SPACING_DP = 8f;

    private final int spacing;
    private final boolean includeHeader;

    public GridSpacingItemDecoration(Context context, boolean includeHeader) {
        // Converts 8 dp to pixels rounded to the nearest whole pixel, so density 2 gives 16.
        this.spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        this.includeHeader = includeHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as items being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (includeHeader) {
            if (position == 0) {
                return;
            }
            // Shifts the position so that the first item after the header falls in column 0.
            position--;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        }
        int column = position % spanCount;
        // With spanCount 3 and spacing 16, the left and right offsets are 16 and 5 for column 0,
        // 11 and 10 for column 1, and 6 and 16 for column 2. Each gap between neighbours therefore
        // sums to 16, matching the outer edges.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top gap, while every item gets a bottom gap, so rows are
        // separated by one spacing each.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
