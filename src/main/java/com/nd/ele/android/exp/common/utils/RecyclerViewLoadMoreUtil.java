/*
 * Adds a footer to a RecyclerViewHeaderFooterAdapter and drives it through loading, failed,
 * no-more, idle and hidden states. When scrolling stops with the last adapter position visible and
 * the state is idle, it switches to loading and calls the LoadMoreListener. Tapping the footer in
 * the failed state retries the same way. The caller must report the outcome through
 * setBottomState, since nothing here leaves the loading state, and no further load is triggered
 * until the state becomes idle again.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.ele.android.common.R;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;

/**
 * @description RecyclerViewHeaderFooterAdapter加载更多的工具
 *
 */

public class RecyclerViewLoadMoreUtil {
    private Context mContext;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private RecyclerView mRecyclerView;
    private View mBottomView;
    private TextView stateTv;
    private ProgressBar progressBar;
    private LoadMoreListener loadMoreListener;

    /**
     * Footer states: only LOAD_IDLE lets scrolling start a load, and only LOAD_FAIL lets a tap
     * retry.
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    public static final int BOTTOM_STATE_HIND = 4;

    private int loadState = BOTTOM_STATE_LOAD_IDLE;


    /**
     * Repeating the current state does nothing, so the footer views are not touched again.
     */
    public void setBottomState(int loadState) {
        if (this.loadState != loadState) {
            refreshBottomState(loadState);
        }
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * 加载更多的监听者
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter recyclerViewHeaderFooterAdapter) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mRecyclerViewHeaderFooterAdapter = recyclerViewHeaderFooterAdapter;
        // Inflated with no parent, so layout parameters on the root of that layout are not
        // applied.
        mBottomView = LayoutInflater.from(context).inflate(R.layout.ele_exp_com_bottom_loading_layout, null);
        progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        stateTv = (TextView) mBottomView.findViewById(R.id.state);
        recyclerViewHeaderFooterAdapter.addFooter(mBottomView);
        // Starts invisible but still occupies its footer slot.
        refreshBottomState(BOTTOM_STATE_LOAD_IDLE);

        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                if (loadMoreListener != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // An empty data list never triggers a load, so the first page must be
                    // requested elsewhere.
                    if (getLoadState() == BOTTOM_STATE_LOAD_IDLE && mRecyclerViewHeaderFooterAdapter.getIntermediaryCount() != 0) {
                        int lastPosition = getLastVisiblePosition();
                        // Positions are zero-based: if getItemCount returns 21, a load starts only
                        // when position 20 is the last visible one.
                        if (lastPosition + 1 == mRecyclerViewHeaderFooterAdapter.getItemCount()) {
                            setBottomState(BOTTOM_STATE_LOADING);
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    /**
     * The field is updated before the switch, so an unknown value is still stored, though the
     * views stay as they were.
     */
    private void refreshBottomState(int newState) {
        loadState = newState;
        switch (newState) {
            case BOTTOM_STATE_LOADING:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.ele_exp_com_loading);
                break;

            case BOTTOM_STATE_LOAD_FAIL:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.ele_exp_com_loadfail));
                break;

            case BOTTOM_STATE_NO_MORE_DATE:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.ele_exp_com_no_more_data));
                break;

            case BOTTOM_STATE_LOAD_IDLE:
                // Invisible keeps the footer's space in the list, while HIND below removes it with
                // GONE.
                mBottomView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                stateTv.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_HIND:
                mBottomView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 获取最后一个可见的item
     *
     * @return
     */
    private int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        int position;
        // GridLayoutManager extends LinearLayoutManager, so grids are handled here as well.
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // A staggered grid reports one last position per span, and the largest is used: spans
            // ending at 15, 17 and 16 give 17.
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            position = getMaxPosition(lastPositions);
        } else {
            // Any other layout manager counts as showing the last item, so every idle scroll with
            // data starts a load.
            position = layoutManager.getItemCount() - 1;
        }
        return position;
    }

    /**
     * Returns Integer.MIN_VALUE for an empty array.
     */
    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

}
