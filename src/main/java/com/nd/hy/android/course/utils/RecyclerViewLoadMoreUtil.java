/*
 * Drives a load-more footer for a RecyclerView. The constructor inflates a footer view, appends it
 * to the header/footer adapter, and listens for scroll stops and footer taps. A load fires when
 * scrolling comes to rest in the idle state with the last adapter position on screen, or when the
 * footer is tapped after a failure. In both cases the state moves to loading before the
 * LoadMoreListener runs, so neither trigger fires again until the caller reports the outcome
 * through setBottomState. refreshBottomState maps each state to footer, progress bar and text
 * visibility.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter;

public class RecyclerViewLoadMoreUtil {

    /**
     * Values stored in loadState. Only LOAD_IDLE lets scrolling trigger a load, and only LOAD_FAIL
     * lets a tap retry.
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    public static final int BOTTOM_STATE_HIND = 4;


    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private View mBottomView;
    private ProgressBar progressBar;
    private TextView stateTv;

    private int loadState = 3;

    private LoadMoreListener loadMoreListener;

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter
            recyclerViewHeaderFooterAdapter) {
        mContext = context;
        mRecyclerView = recyclerView;
        mRecyclerViewHeaderFooterAdapter = recyclerViewHeaderFooterAdapter;
        mBottomView = LayoutInflater.from(context).inflate(R.layout.course_common_bottom_loading_layout, null);
        progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        stateTv = (TextView) mBottomView.findViewById(R.id.state);
        recyclerViewHeaderFooterAdapter.addFooter(mBottomView);

        // loadState already holds LOAD_IDLE, so setBottomState would skip the view update.
        // refreshBottomState is called directly so the new footer gets its idle visibility.
        refreshBottomState(BOTTOM_STATE_LOAD_IDLE);
        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries only after a failure. Switching to loading first makes further
                // taps do nothing while the request runs.
                if (loadMoreListener != null && getLoadState() == BOTTOM_STATE_LOAD_FAIL) {
                    setBottomState(BOTTOM_STATE_LOADING);
                    loadMoreListener.onLoadMore();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Needs a listener, a settled scroll, the idle state and at least one item in the
                // intermediary, so an empty list never asks for more.
                if (loadMoreListener != null && newState == mRecyclerView.SCROLL_STATE_IDLE && getLoadState() ==
                        RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOAD_IDLE && mRecyclerViewHeaderFooterAdapter
                        .getIntermediaryCount() != 0) {
                    int lastVisibleItem = getLastVisiblePosition();

                    // True when the last adapter position is on screen. For example, with an item
                    // count of 21 the check passes once position 20 is visible.
                    if (lastVisibleItem + 1 == mRecyclerViewHeaderFooterAdapter.getItemCount()) {
                        setBottomState(BOTTOM_STATE_LOADING);
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setBottomState(int newState) {
        // Repeating the current state does nothing, so views are touched only on a real change.
        if (loadState != newState) {
            refreshBottomState(newState);
        }
    }

    public int getLoadState() {
        return loadState;
    }

    public void setOnLoadMoreListener(
            LoadMoreListener listener) {
        loadMoreListener = listener;
    }


    private void refreshBottomState(int state) {
        this.loadState = state;
        // LOAD_IDLE hides the footer as INVISIBLE, keeping its space, while HIND uses GONE. A
        // value outside 0 to 4 is stored but changes no view.
        switch (loadState) {
            case BOTTOM_STATE_LOADING:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.course_listview_loading);
                break;
            case BOTTOM_STATE_LOAD_FAIL:

                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.course_listview_loadfail));
                break;
            case BOTTOM_STATE_NO_MORE_DATE:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.course_listview_no_more_data));
                break;
            case BOTTOM_STATE_LOAD_IDLE:
                mBottomView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                stateTv.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_HIND:
                mBottomView.setVisibility(View.GONE);
                break;
        }

    }

    private int getLastVisiblePosition() {
        int lastVisiblePosition;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Finds the last visible adapter position for the layout manager in use. A manager of any
        // other type is treated as showing everything: it returns its item count minus one, so the
        // end-of-list check in the scroll listener passes.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Staggered grids report one last position per span, and the largest is taken. For
            // example, spans reporting 7 and 9 give 9.
            int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(into);
            lastVisiblePosition = getMaxPosition(into);
        } else {
            lastVisiblePosition = layoutManager.getItemCount() - 1;
        }
        return lastVisiblePosition;
    }

    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        // An empty array leaves Integer.MIN_VALUE, which can never satisfy the end-of-list check.
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

    /**
     * Invoked after the state is already LOADING. The implementer must later call setBottomState,
     * because LOADING blocks both the scroll and tap triggers.
     */
    public interface LoadMoreListener {
        public void onLoadMore();
    }

}
