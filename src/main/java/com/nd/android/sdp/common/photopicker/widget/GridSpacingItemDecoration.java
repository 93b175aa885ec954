/*
 * Gives every RecyclerView item the same inset on all four sides, so two neighboring items end up
 * a full spacing apart while the outer edges get half.
 */
package com.nd.android.sdp.common.photopicker.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves spacing pixels around every item of a grid or list (half on each side of a gap).
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: a spacing of 5 gives 2 per side, so the gaps are 4.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
