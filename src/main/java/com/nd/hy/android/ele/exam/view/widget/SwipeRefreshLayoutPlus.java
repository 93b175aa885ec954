/*
 * Adds load-more to pull-to-refresh. After each layout it finds the first AbsListView or
 * RecyclerView child and attaches a scroll listener. When that child cannot scroll further down,
 * the listener fires the load-more callback once, and the caller must clear the flag with
 * setLoadingMore(false). canChildScrollUp decides whether a pull-down may start a refresh, and it
 * checks a supplied ScrollView first.
 */
package com.nd.hy.android.ele.exam.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.nd.hy.android.commons.util.Ln;

/**
 * Description : <SwipeRefreshLayout增强> <br>
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

	//加载更多
	private boolean mIsLoadingMore;

	private OnLoadMoreListener mOnLoadMoreListener;
	/**
	 * First AbsListView or RecyclerView child; null until a layout pass finds one, then never
	 * replaced.
	 */
	private View mTarget;

	/**
	 * 加载更多延迟时间
	 */
	public static final int LOADING_MORE_DELAY = 400;

	private ScrollView scrollview;

	public SwipeRefreshLayoutPlus(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 初始化内容view
		getTarget();
	}

	/**
	 * Rescans on each layout until a target is found; other child types are ignored.
	 */
	private void getTarget() {
		if (mTarget != null) {
			return;
		}
		// 遍历寻找内容view,一般为AbsListView或RecyclerView
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child instanceof AbsListView) {
				mTarget = child;
				// setOnScrollListener replaces any listener already on the list.
				final AbsListView lisv = ((AbsListView) mTarget);
				// 监听滚动到底部
				lisv.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// 当滚动到底部时且停止滚动时执行加载更多
						if (scrollState == SCROLL_STATE_IDLE && isBottom()) {
							loadingMore();
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
										 int totalItemCount) {
					}
				});
				break;
			} else if (child instanceof RecyclerView) {
				mTarget = child;
				RecyclerView recyclerView = ((RecyclerView) mTarget);
				recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						// Runs on every state change, including dragging and settling; the
						// mIsLoadingMore guard keeps this to one callback per load.
						if (isBottom()) {
							loadingMore();
						}
					}
				});
				break;
			}
		}
	}

	private boolean isBottom() {
		// Direction 1 is downward, so this is also true when the content fits without scrolling.
		return !ViewCompat.canScrollVertically(mTarget, 1);
	}


	/**
	 * 加载更多
	 */
	private void loadingMore() {
		//没有回调或正在加载更多
		if (mOnLoadMoreListener == null || mIsLoadingMore) {
			return;
		}

		// The flag is set before the callback, so scroll events during the load are ignored until
		// setLoadingMore(false).
		setLoadingMore(true);
		mOnLoadMoreListener.onLoadingMore();
	}


	public void setLoadingMore(boolean isLoadingMore) {
		mIsLoadingMore = isLoadingMore;
	}

	public interface OnLoadMoreListener {
		void onLoadingMore();
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadListener) {
		mOnLoadMoreListener = loadListener;
	}

	/**
	 * When set, this view replaces mTarget in canChildScrollUp.
	 */
	public void setScrollview(ScrollView scrollview) {
		this.scrollview = scrollview;
	}

	private static final int MAX_Y_MOVE_DISTANCE = 100;
	private float mDownY;
	private float mUpY;
	private float mDownX;
	private float mUpX;
	private static final String TAG = SwipeRefreshLayoutPlus.class.getSimpleName();


	@Override
	public boolean canChildScrollUp() {
		// True blocks the refresh gesture; with no scrollview and no target it returns false, so
		// refresh can always start.
		boolean result = scrollview != null ? ViewCompat.canScrollVertically(scrollview, -1)
				: mTarget != null && ViewCompat.canScrollVertically(mTarget, -1);
		Ln.d(result+"");
		return result;
	}
}
