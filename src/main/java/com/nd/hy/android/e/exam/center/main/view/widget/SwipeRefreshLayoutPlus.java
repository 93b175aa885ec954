/*
 * Extends the support SwipeRefreshLayout with a load-more callback and its own rule for when
 * pull-to-refresh may start. After each layout, getTarget looks for the first direct child that is
 * an AbsListView or RecyclerView and attaches a scroll listener to it. When that list cannot
 * scroll further down, loadingMore notifies the OnLoadMoreListener and sets mIsLoadingMore, which
 * the caller must clear with setLoadingMore(false) before another load can fire. canChildScrollUp
 * checks a ScrollView given through setScrollview, or the same list target when none is set.
 */
package com.nd.hy.android.e.exam.center.main.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用法
 * <pre>
 *         SwipeRefreshLayoutPlus rlMainSwipeRefreshLayout = (SwipeRefreshLayoutPlus)
 * this.findViewById(R.id.swiperefreshlayout);
 *
 *         rlMainSwipeRefreshLayout.setColorSchemeResources(R.color.actionbar_bg_color,
 *                 R.color.actionbar_bg_color,
 *                 R.color.actionbar_bg_color);
 *         rlMainSwipeRefreshLayout.setOnRefreshListener(this);
 *         rlMainSwipeRefreshLayout.setOnLoadMoreListener(this);
 *
 *         &#x40;Override public void onLoadingMore() {
 *         mMainPresenter.getMore();
 *         rlMainSwipeRefreshLayout.setLoadingMore(false);
 *     }
 * }
 * </pre>
 *
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {
    private ScrollView scrollview;
    private final static int MAX_Y_MOVE_DISTANCE = 100;
    public final static int LOADING_MORE_DELAY = 400;
    private static final String TAG = SwipeRefreshLayoutPlus.class.getSimpleName();

    public SwipeRefreshLayoutPlus(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout, but the search happens only while no target is set, so a list
        // added later is found on a following layout and a found target is never replaced.
        getTarget();
    }

    /**
     * 获取可滚动元素
     *
     */
    private void getTarget() {
        if (mTarget == null) {
            // Only direct children are examined, in order; the first list found becomes the target
            // and the method returns, so later children are ignored.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof AbsListView) {
                    // setOnScrollListener replaces any listener the list already had, unlike the
                    // RecyclerView branch, which adds one.
                    mTarget = child;
                    ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            // For an AbsListView the bottom check runs only when scrolling comes
                            // to rest.
                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom()) {
                                loadingMore();
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem,
                                             int visibleItemCount, int totalItemCount) {
                        }
                    });
                    return;
                } else if (child instanceof RecyclerView) {
                    mTarget = child;
                    ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // For a RecyclerView the check runs on every state change, so reaching
                            // the bottom can fire while dragging or settling too; mIsLoadingMore
                            // stops repeat calls.
                            if (isBottom()) {
                                loadingMore();
                            }
                        }
                    });
                    return;
                }
            }
        }
    }

    /**
     * 判断是否滚动到底部
     *
     * @return boolean
     */
    private boolean isBottom() {
        // True when the target cannot scroll downward, which also holds when its content is
        // shorter than the view; it is only called from the listeners, after mTarget is set.
        return !ViewCompat.canScrollVertically(mTarget, 1);
    }

    /**
     * 加载更多
     */
    private void loadingMore() {
        if (mOnLoadMoreListener != null && !mIsLoadingMore) {
            // The flag is set before the callback, so a listener that clears it synchronously, as
            // in the usage example, re-arms loading at once; otherwise it stays set until
            // setLoadingMore(false).
            setLoadingMore(true);
            mOnLoadMoreListener.onLoadingMore();
        }
    }

    /**
     * 设置是否在加载
     */
    public void setLoadingMore(boolean isLoadingMore) {
        this.mIsLoadingMore = isLoadingMore;
    }

    /**
     * 设置加载更多监听
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadListener) {
        this.mOnLoadMoreListener = loadListener;
    }

    /**
     * 是否正在加载更多
     */
    private boolean mIsLoadingMore;

    /**
     * 加载更多监听
     */
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * 可以滑动元素
     */
    private View mTarget;


    /**
     * 加载更多接口类
     */
    public interface OnLoadMoreListener {
        void onLoadingMore();
    }

    private float mDownX, mDownY, mUpX, mUpY;


    public void setScrollview(ScrollView scrollview) {
        // Once set, this ScrollView takes precedence over the list target in canChildScrollUp.
        this.scrollview = scrollview;
    }

    @Override
    public boolean canChildScrollUp() {
        // Pull-to-refresh is blocked while the registered ScrollView can still scroll up.
        // With no ScrollView set, the list target found in getTarget() is checked instead.
        boolean ret  = scrollview != null ? ViewCompat.canScrollVertically(scrollview, -1)
                : mTarget != null && ViewCompat.canScrollVertically(mTarget, -1);
        // Logs the result as text on every call.
        Ln.d(ret+"");
        return ret;
    }
}
