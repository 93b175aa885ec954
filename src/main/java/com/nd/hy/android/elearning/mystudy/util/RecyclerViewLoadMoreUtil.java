/*
 * Adds a loading footer to a header/footer adapter and moves it through five states to show
 * load-more progress. The scroll listener starts a load when scrolling stops in the idle state
 * with the last item visible, and a tap on the footer retries after a failure. Both paths set
 * LOADING before calling onLoadMore, so repeated triggers are ignored until the caller reports the
 * outcome through setBottomState (FAIL, NO_MORE_DATE, IDLE or HIND). loadState is the one flag
 * that both listeners read and that every state change writes.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.widget.RecyclerViewHeaderFooterAdapter;

public class RecyclerViewLoadMoreUtil {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private View mBottomView;
    private ProgressBar progressBar;
    private TextView stateTv;
    private LoadMoreListener loadMoreListener;//加载更多监听

    /**
     * Starts idle; the constructor also calls refreshBottomState with IDLE, so the footer's views
     * match this value from the start.
     */
    private int loadState = BOTTOM_STATE_LOAD_IDLE;
    /**
     * 正在加载
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    /**
     * 加载失败
     */
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    /**
     * 没有更多数据
     */
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    /**
     * 加载待激活状态，也就是激活但还没达到加载的条件
     */
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    /**
     * 加载待隐藏状态，也就是彻底隐藏
     */
    public static final int BOTTOM_STATE_HIND = 4;

    @SuppressWarnings("unused")
    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter recyclerViewHeaderFooterAdapter) {
        mContext = context;
        mRecyclerView = recyclerView;
        mRecyclerViewHeaderFooterAdapter = recyclerViewHeaderFooterAdapter;
        // Inflated with no parent, so the root layout params in the XML are not applied; the view
        // is attached only as an adapter footer.
        mBottomView = LayoutInflater.from(context).inflate(R.layout.ele_mystudy_layout_common_bottom_loading, null);
        progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        stateTv = (TextView) mBottomView.findViewById(R.id.state);
        recyclerViewHeaderFooterAdapter.addFooter(mBottomView);
        // Calls refreshBottomState directly because setBottomState would skip this call: loadState
        // already equals IDLE, so the views would keep their XML defaults.
        refreshBottomState(BOTTOM_STATE_LOAD_IDLE);
        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries only from the failure state; taps while loading, idle or at the end of
                // the data do nothing.
                if ((loadMoreListener != null) && getLoadState() == BOTTOM_STATE_LOAD_FAIL) {
                    // LOADING is set before the listener runs, so another tap or scroll during the
                    // request finds a state other than FAIL or IDLE and is ignored.
                    setBottomState(BOTTOM_STATE_LOADING);
                    loadMoreListener.onLoadMore();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only when scrolling settles, so one fling triggers at most one load; when
                // getIntermediaryCount() is zero, nothing is loaded.
                if ((loadMoreListener != null)
                        && (newState == RecyclerView.SCROLL_STATE_IDLE)
                        && (getLoadState() == BOTTOM_STATE_LOAD_IDLE)
                        && (mRecyclerViewHeaderFooterAdapter.getIntermediaryCount() != 0)) {
                    int lastVisibleItem = getLastVisiblePosition();
                    // Loads only when the last visible position is the adapter's final position;
                    // for example, with getItemCount() 21, position 20 must be on screen.
                    if (lastVisibleItem + 1 == mRecyclerViewHeaderFooterAdapter.getItemCount()) {
                        setBottomState(BOTTOM_STATE_LOADING);
                        loadMoreListener.onLoadMore();
                    }
                }
            }

        });
    }

    /**
     * 设置底部加载标识的状态
     */
    @SuppressWarnings("unused")
    public void setBottomState(int state) {
        // A call with the current state does nothing, so the text and visibility are not set
        // again.
        if (loadState != state) {
            refreshBottomState(state);
        }
    }

    /**
     * 获取底部加载标识的当前状态
     */
    @SuppressWarnings("unused")
    public int getLoadState() {
        return loadState;
    }

    /**
     * 设置加载更多监听
     */
    @SuppressWarnings("unused")
    public void setOnLoadMoreListener(LoadMoreListener l) {
        loadMoreListener = l;
    }

    /**
     * 根据状态刷新底部加载标识
     */
    private void refreshBottomState(int state) {
        // The state is stored before the views change, so a value that matches no case is still
        // returned by getLoadState while the views stay as they were.
        loadState = state;
        switch (state) {
            case BOTTOM_STATE_LOADING:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.ele_mystudy_listview_loading);
                break;
            case BOTTOM_STATE_NO_MORE_DATE:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.ele_mystudy_listview_no_more_data));
                break;
            case BOTTOM_STATE_LOAD_IDLE:
                // INVISIBLE keeps the footer's space in the layout, unlike HIND, which uses GONE.
                mBottomView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                stateTv.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_HIND:
                // Only the container is hidden; the visibility of its children stays as the
                // previous state left it.
                mBottomView.setVisibility(View.GONE);
                break;
            // The text view is made visible here, since coming straight from IDLE it was GONE.
            case BOTTOM_STATE_LOAD_FAIL:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.ele_mystudy_listview_loadfail));
                break;
        }
    }

    /**
     * 找到最后可见的item的position
     */
    private int getLastVisiblePosition() {
        int position;
        RecyclerView.LayoutManager recyclerViewLayoutManager = mRecyclerView.getLayoutManager();
        if (recyclerViewLayoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) recyclerViewLayoutManager).findLastVisibleItemPosition();
        } else if (recyclerViewLayoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) recyclerViewLayoutManager).findLastVisibleItemPosition();
        } else if (recyclerViewLayoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerViewLayoutManager;
            // One slot per span; each holds that span's last visible position, and the largest of
            // them is the overall last visible item.
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            position = getMaxPosition(lastPositions);
        } else {
            // For other layout managers the last item index is used, so the end counts as visible
            // every time scrolling stops.
            position = recyclerViewLayoutManager.getItemCount() - 1;
        }
        return position;
    }

    /**
     * 获取最大的position
     */
    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        // Starting at MIN_VALUE lets any real position win; an empty array returns MIN_VALUE, and
        // MIN_VALUE + 1 never equals an item count.
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

    /**
     * 加载更多监听
     */
    public interface LoadMoreListener {
        /**
         * Called from scroll or click handling once the state is already LOADING; the implementer
         * must set the next state afterwards, or no further load can start.
         */
        void onLoadMore();
    }
}
