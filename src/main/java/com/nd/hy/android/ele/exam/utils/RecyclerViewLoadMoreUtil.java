/*
 * Adds a load-more footer to a RecyclerView. The constructor inflates the footer, adds it to the
 * header/footer adapter, and registers click and scroll listeners. loadState drives both the
 * footer's look and when loading may fire. A scroll that stops with the final position visible
 * loads only in the idle state, and a footer click retries only in the failed state. Both switch
 * to loading before calling onLoadMore, so the caller must later call setBottomState; until then
 * no further load is triggered.
 */
package com.nd.hy.android.ele.exam.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;

/**
 * RecyclerView加载更多功能封装工具类（支持LinearLayoutManager、GridLayoutManager、StaggeredGridLayoutManager三种布局效果）
 *
 */
public class RecyclerViewLoadMoreUtil {
    /** Bottom为正在加载中 */
    public static final int BOTTOM_STATE_LOADING = 0;
    /** Bottom为加载失败 */
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    /** Bottom无更多数据 */
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    /** Bottom未加载数据 */
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    /** Bottom隐藏 */
    public static final int BOTTOM_STATE_HIND = 4;

    private TextView stateTv;
    private ProgressBar progressBar;
    private LoadMoreListener mLoadMoreListener;
    private int loadState = 3;
    private RecyclerView mRecyclerView;
    private View mBottomView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private Context mContext;

    /**
     * 构造方法
     *
     */
    public RecyclerViewLoadMoreUtil(Context context, final RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter adapter) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mRecyclerViewHeaderFooterAdapter = adapter;
        mBottomView = LayoutInflater.from(context).inflate(R.layout.hyee_common_bottom_loading_layout, null);
        progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        stateTv = (TextView) mBottomView.findViewById(R.id.state);

        adapter.addFooter(mBottomView);

        // Calls refreshBottomState directly because loadState already starts at 3, which equals
        // BOTTOM_STATE_LOAD_IDLE. setBottomState would skip the call, and the footer views would
        // keep their inflated look.
        refreshBottomState(BOTTOM_STATE_LOAD_IDLE);

        //给loadMoreView添加点击事件
        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadMoreListener != null &&getLoadState() == BOTTOM_STATE_LOAD_FAIL) {
                    // The state becomes loading before the listener runs, so a listener that
                    // finishes at once can set the next state, and another click during loading
                    // does nothing.
                    setBottomState(BOTTOM_STATE_LOADING);
                    mLoadMoreListener.onLoadMore();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mLoadMoreListener != null) {
                    // Loading fires only when scrolling has just stopped, nothing is loading, and
                    // the adapter reports a nonzero intermediary count, so an empty list never
                    // asks for more.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && getLoadState() == BOTTOM_STATE_LOAD_IDLE
                            && mRecyclerViewHeaderFooterAdapter.getIntermediaryCount() != 0) {

                        int lastVisibleItemPos = getLastVisiblePosition();
                        int itemCount = mRecyclerViewHeaderFooterAdapter.getItemCount();

                        // Fires when the last visible position is the adapter's final position;
                        // with an itemCount of 21, position 20 must be visible.
                        if (lastVisibleItemPos + 1 == itemCount) {
                            setBottomState(BOTTOM_STATE_LOADING);
                            mLoadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置Bottom的状态
     *
     */
    public void setBottomState(int state) {
        // Setting the current state again does nothing, so the footer views are only touched on a
        // real change.
        if (loadState != state) {
            refreshBottomState(state);
        }
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * 设置加载更多监听器
     *
     */
    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * 加载更多监听器
     *
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * 刷新Bottom的状态
     *
     */
    private void refreshBottomState(int state) {
        loadState = state;
        // A value outside the five constants is stored in loadState but leaves the views
        // unchanged, since the switch has no default case.
        switch (state) {
            // 正在加载
            case BOTTOM_STATE_LOADING:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.hyee_listview_loading);
                break;
            // 加载失败
            case  BOTTOM_STATE_LOAD_FAIL:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.hyee_listview_loadfail));
                break;
            // 无更多数据
            case BOTTOM_STATE_NO_MORE_DATE:
            	mBottomView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.hyee_listview_no_more_data));
               
                break;
            case BOTTOM_STATE_LOAD_IDLE:
                // INVISIBLE rather than GONE, so the footer keeps its space at the end of the list
                // while idle.
                mBottomView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                stateTv.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_HIND:
                // Only the footer itself is hidden; the progress bar and text keep whatever
                // visibility the previous state gave them.
                mBottomView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 得到最后一个子项的位置
     *
     */
    private int getLastVisiblePosition() {
        int position = 0;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Each branch reports the highest adapter position on screen. Any other layout manager
        // type yields the last item's position, so the list counts as scrolled to the end.
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // A staggered grid reports one last position per span, and the largest of these is
            // used.
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            position = getMaxPosition(lastPositions);
        } else {
            position = layoutManager.getItemCount() - 1;
        }
        return position;
    }

    /**
     * 得到最大的位置
     *
     */
    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        // Starting at Integer.MIN_VALUE lets any real position replace it; for [7, 9, 8] the
        // result is 9.
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

}
