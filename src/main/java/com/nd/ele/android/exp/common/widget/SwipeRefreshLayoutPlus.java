/*
 * Extends the support-library pull-to-refresh layout with a load-more callback that fires when its
 * list child is scrolled to the bottom. After layout, getTarget finds the first direct AbsListView
 * or RecyclerView child once and attaches a scroll listener to it. When scrolling stops at the
 * bottom, loadingMore sets mIsLoadingMore and calls OnLoadMoreListener. The caller must call
 * setLoadingMore(false) once loading finishes, or no further loads will fire. An optional
 * ScrollView can be registered to decide when pull-down refresh is allowed.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义SwipeRefreshLayout
 * 
 * @ClassName:SwipeRefreshLayoutPlus
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

	private static final String TAG = SwipeRefreshLayoutPlus.class
			.getSimpleName();
	/** 延迟加载更多时间 */
	public static final int LOADING_MORE_DELAY = 400;

	/** 目标view */
	private View mTarget;

	/** 是否正在加载更多 */
	private boolean mIsLoadingMore;

	/** 加载更多回调 */
	private OnLoadMoreListener mOnLoadMoreListener;

	private float mDownX;
	private float mDownY;
	private float mUpX;
	private float mUpY;
	private static final int MAX_Y_MOVE_DISTANCE = 100;
	private ScrollView scrollview;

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
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs after every layout, but the search inside happens only while mTarget is still null.
		getTarget();
	}

	private void getTarget() {
		if (mTarget == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
                // setOnScrollListener replaces any scroll listener already set on the list,
                // whereas the RecyclerView branch adds to existing listeners.
                if (child instanceof AbsListView) {
                    mTarget = child;
                    AbsListView absListView = (AbsListView) mTarget;
                    absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            // For AbsListView a load is triggered only when scrolling comes to
                            // rest at the bottom.
                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                                    && isBottom()) {
                                loadingMore();
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        }
                    });
                    break;
                } else if (child instanceof RecyclerView) {
                    mTarget = child;
                    RecyclerView recyclerView = (RecyclerView) mTarget;
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // Unlike the AbsListView branch, this checks the bottom on every
                            // scroll-state change, including drag start and settling.
                            if (isBottom()) {
                                loadingMore();
                            }
                        }

                    });
                    break;
                }
			}
		}
	}

	private boolean isBottom() {
		// Direction 1 asks about scrolling down; false means the content's end is reached. mTarget
		// is non-null here, because only listeners attached to it call this method.
		return !ViewCompat.canScrollVertically(mTarget, 1);
	}

	private void loadingMore() {
		/**
		 * 1、mOnLoadMoreListener存在
		 * 2、不在加载更多时触发
		 */
		if (mOnLoadMoreListener != null && !mIsLoadingMore) {
			setLoadingMore(true);
			mOnLoadMoreListener.onLoadingMore();
		}
	}

	/**
	 * 设置加载更多状态
	 */
	public void setLoadingMore(boolean isLoadingMore) {
		this.mIsLoadingMore = isLoadingMore;
	}

	public boolean isLoadingMore() {
		return mIsLoadingMore;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadListener) {
		this.mOnLoadMoreListener = loadListener;
	}

	/**
	 * 加载更多回调
	 * 
	 * @ClassName:OnLoadMoreListener
	 */
	public static interface OnLoadMoreListener {
		public void onLoadingMore();
	}

	public void setScrollview(ScrollView scrollview) {
		this.scrollview = scrollview;
	}

	@Override
	public boolean canChildScrollUp() {
		// Without a registered ScrollView the default check on the wrapped child is used.
		if (scrollview == null) {
			return super.canChildScrollUp();
		}
		// SwipeRefreshLayout starts a refresh gesture only when this returns false, so refresh
		// waits until the ScrollView is back at its top; -1 means upward.
		return ViewCompat.canScrollVertically(scrollview, -1);
	}
}
