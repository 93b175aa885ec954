/*
 * Linear layout manager whose smooth scrolls use ManagerSmoothScroller. In a vertical list, that
 * scroller brings the target item's top to the top padding.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

public class FixLinearLayoutManager extends LinearLayoutManager {
    public FixLinearLayoutManager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FixLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces the default scroller with one that asks this manager for the scroll direction and
     * uses VisibleSmoothScroller's vertical distance. The target position is passed through
     * unchecked.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        VisibleSmoothScroller managerSmoothScroller = new ManagerSmoothScroller(this, recyclerView.getContext());
        managerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(managerSmoothScroller);
    }
}
