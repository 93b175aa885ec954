/*
 * Adds load-more at the bottom to the pull-to-refresh layout. After each layout it looks for the
 * first list or RecyclerView child and, once found, attaches a scroll listener to it. When that
 * child can no longer scroll down, the listener triggers OnLoadMoreListener once, guarded by a
 * loading flag that the caller must clear. canChildScrollUp is overridden so the refresh pull
 * starts only when the set ScrollView, or else the found child, is at its top.
 */
package com.nd.ele.collection.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * <Strong>下拉刷新控件</Strong>
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {
    private static final String TAG = SwipeRefreshLayoutPlus.class.getSimpleName();
    private static final int MAX_Y_MOVE_DISTANCE = 100;
    public static final int LOADING_MORE_DELAY = 400;
    /**
     * True from the moment a load is triggered until the caller resets it; while it is true,
     * reaching the bottom fires nothing.
     */
    private boolean mIsLoadingMore;
    private View mTarget;
    private float mDownX;
    private float mDownY;
    private float mUpX;
    private float mUpY;
    //只能 listview 和 RecyclerView
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * When set, this takes precedence over the found list in canChildScrollUp.
     */
    private ScrollView scrollview;

    public SwipeRefreshLayoutPlus(Context context) {
        // Passes null attributes so both constructors share the two-argument path.
        this(context, null);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The child list is resolved after layout so children added from XML are present; the
        // scroll listener is attached only once because mTarget stays set afterwards.
        getTarget();
    }

    /**
     * Picks the first direct child that is an AbsListView or RecyclerView; if none exists mTarget
     * stays null and the search repeats on every layout.
     */
    private void getTarget() {
        if (mTarget == null) {
            int childCount = getChildCount();
            // The labelled break ends the search at the first matching child, so any later list
            // children are ignored.
            loop:
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof AbsListView) {
                    mTarget = child;
                    AbsListView absListView = (AbsListView) mTarget;
                    // This replaces any scroll listener already set on the list, since AbsListView
                    // holds only one.
                    absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            // Only the list coming to rest is checked, so a fling triggers at most
                            // one check when it stops.
                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                if (isBottom()) {
                                    loadingMore();
                                }
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {

                        }
                    });
                    break loop;
                } else if (child instanceof RecyclerView) {
                    mTarget = child;
                    RecyclerView recyclerView = (RecyclerView) mTarget;
                    // addOnScrollListener keeps any listeners already on the RecyclerView.
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // Unlike the list branch, this checks the bottom on every scroll state
                            // change, not just on idle.
                            if (isBottom()) {
                                loadingMore();
                            }
                        }
                    });
                    break loop;
                }
            }
        }
    }

    /**
     * mTarget is non-null here, because isBottom runs only from listeners attached after mTarget
     * is assigned.
     */
    private boolean isBottom() {
        // Direction 1 means downward, so this is true once the list cannot scroll further down.
        return !ViewCompat.canScrollVertically(mTarget, 1);
    }

    private void loadingMore() {
        if (mOnLoadMoreListener != null && !mIsLoadingMore) {
            // The flag is set before the callback so a reentrant scroll event cannot start a
            // second load; the caller must call setLoadingMore(false) when done or no further
            // loads fire.
            setLoadingMore(true);
            mOnLoadMoreListener.onLoadingMore();
        }
    }

    public void setLoadingMore(boolean isLoadingMore) {
        // Setting this to true by hand also blocks load-more until it is cleared.
        mIsLoadingMore = isLoadingMore;
    }

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadListener) {
        // A null listener turns load-more off, because loadingMore checks for it.
        this.mOnLoadMoreListener = loadListener;
    }



    public interface OnLoadMoreListener {
        public void onLoadingMore();
    }

    public void setScrollview(ScrollView scrollview) {
        this.scrollview = scrollview;
    }


    @Override
    public boolean canChildScrollUp() {
        // Direction -1 asks whether the view can still scroll up. True means it is not at its top,
        // which stops the refresh pull.
        if (scrollview != null) {
            return ViewCompat.canScrollVertically(scrollview, -1);
        }
        if (mTarget != null) {
            return ViewCompat.canScrollVertically(mTarget, -1);
        }
        // Falls back to the SwipeRefreshLayout default when neither a ScrollView nor a list has
        // been found.
        return super.canChildScrollUp();
    }
}
