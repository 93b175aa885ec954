/*
 * A RecyclerView that fires a callback when the last data row becomes visible during a downward
 * scroll. The last data row is the last adapter item before the footer rows. The header and footer
 * counts are set from outside and mark which adapter positions hold data. A scroll listener added
 * in the constructor runs the check. A flag stops the callback from repeating until that row has
 * scrolled out of view again.
 */
package com.nd.android.flower.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * 回赠列表：有头部、尾部（加载中）若干行；滚到最后一条数据时通知加载更多
 */
public class FlowerRebateRecyclerView extends RecyclerView {

    /** 最后一条数据出现 */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private OnLastItemVisibleListener mListener;
    private int mHeaderAmount;
    private int mFooterAmount;
    /**
     * Set once the listener has fired. It is cleared when a downward scroll finds the last data
     * row off screen, so each later return to the end fires once more.
     */
    private boolean mNotified;

    public FlowerRebateRecyclerView(Context context) {
        this(context, null);
    }

    public FlowerRebateRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLastItem(dy);
            }
        });
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mListener = listener;
    }

    public void setHeaderAmount(int headerAmount) {
        mHeaderAmount = headerAmount;
    }

    public int getHeaderAmount() {
        return mHeaderAmount;
    }

    public void setFooterAmount(int footerAmount) {
        mFooterAmount = footerAmount;
    }

    public int getFooterAmount() {
        return mFooterAmount;
    }

    private void checkLastItem(int dy) {
        Adapter adapter = getAdapter();
        // Only scrolls toward the end (dy > 0) count. Upward scrolls and passes with dy 0 neither
        // fire nor reset the flag.
        if (mListener == null || adapter == null || dy <= 0) {
            return;
        }
        // For example, 10 items with 1 footer give a last data position of 8.
        int lastDataPosition = adapter.getItemCount() - mFooterAmount - 1;
        // With no data rows between header and footer, nothing fires; for example, 2 items with 1
        // header and 1 footer give 0, which is below 1.
        if (lastDataPosition < mHeaderAmount) {
            return;
        }
        int lastVisible = findLastVisiblePosition();
        if (lastVisible >= lastDataPosition) {
            if (!mNotified) {
                mNotified = true;
                mListener.onLastItemVisible();
            }
        } else {
            mNotified = false;
        }
    }

    private int findLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Each span reports its own last visible position, and the largest one is used.
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        // Other layout managers give -1. With a non-negative header count this is below any
        // position that passed the check, so the listener never fires for them.
        return -1;
    }
}
