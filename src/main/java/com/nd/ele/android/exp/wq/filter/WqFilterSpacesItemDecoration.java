package com.nd.ele.android.exp.wq.filter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a space (in dp) around each tag of the filter grid, so that neighbouring tags are two
 * spaces apart.
 */
public class WqFilterSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpaceDp;

    public WqFilterSpacesItemDecoration(int spaceDp) {
        mSpaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converts dp to px and rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5,
        // so 8 px.
        int space = (int) (mSpaceDp * view.getResources().getDisplayMetrics().density + 0.5f);
        // All four sides get the space, so the grid's outer edge also has one space.
        outRect.left = space;
        outRect.right = space;
        outRect.top = space;
        outRect.bottom = space;
    }
}
