package com.nd.sdp.android.module.fine.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal list that, when a scroll comes to rest, moves so that an item starts at its left
 * edge (the one more than half visible), and reports that item's position so that the row can be
 * put back there when it is bound again.
 */
public class AutoLeftJustifidRecyclerView extends RecyclerView {

    /**
     * Told the position of the left item each time the list comes to rest.
     */
    public interface ScrollRecordListner {
        void setRecord(int recordDistance, AutoLeftJustifidRecyclerView autoLeftJustifidRecyclerView);
    }

    private ScrollRecordListner mScrollRecordListner;

    public AutoLeftJustifidRecyclerView(Context context) {
        super(context);
    }

    public AutoLeftJustifidRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLeftJustifidRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollRecordListner(ScrollRecordListner listener) {
        mScrollRecordListner = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The list acts only once scrolling has stopped, and only with a LinearLayoutManager,
        // which provides the first-visible lookup.
        if (state != SCROLL_STATE_IDLE || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        if (first == NO_POSITION) {
            return;
        }
        View firstView = manager.findViewByPosition(first);
        int target = first;
        if (firstView != null && firstView.getWidth() > 0) {
            // This is how far the first item reaches past the left padding. For example, left -70
            // with padding 0 and width 100 gives 70, which is more than half, so the next item is
            // aligned.
            int hidden = getPaddingLeft() - firstView.getLeft();
            // The list moves on to the next item only when one exists, so the last item is aligned
            // itself.
            if (hidden > firstView.getWidth() / 2 && first + 1 < manager.getItemCount()) {
                target = first + 1;
            }
            View targetView = manager.findViewByPosition(target);
            if (targetView != null) {
                int dx = targetView.getLeft() - getPaddingLeft();
                // The smooth scroll ends in another idle state. dx is then 0, which ends the
                // cycle, though the listener is told again.
                if (dx != 0) {
                    smoothScrollBy(dx, 0);
                }
            }
        }
        if (mScrollRecordListner != null) {
            // The listener is called even when no scroll was needed. The value passed is the
            // aligned item's position, not a distance in pixels.
            mScrollRecordListner.setRecord(target, this);
        }
    }
}
