/*
 * Linear smooth scroller whose vertical target distance always aligns the target item's top with
 * the layout manager's top padding. It supplies no scroll direction itself.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class VisibleSmoothScroller extends LinearSmoothScroller {
    public VisibleSmoothScroller(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // A manager that cannot scroll vertically gets no vertical movement.
        if (!layoutManager.canScrollVertically()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int top = layoutManager.getDecoratedTop(view) - params.topMargin;
        final int bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin;
        final int viewHeight = bottom - top;

        final int start = layoutManager.getPaddingTop();
        // The box is exactly as tall as the item, including decorations and margins, so
        // calculateDtToFit yields start - top for every snap preference. A top padding of 8 and an
        // item top of 300 gives dy -292.
        final int end = start + viewHeight;

        return calculateDtToFit(top, bottom, start, end, snapPreference);
    }


    /**
     * Returns no direction; ManagerSmoothScroller overrides this to ask its layout manager.
     */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }
}
