/*
 * Adds a load-more footer to a RecyclerView whose adapter supports footers, and drives paging from
 * scroll and click events. The constructor inflates the footer, appends it through the adapter,
 * and installs a scroll listener and a footer click listener. loadState works as a small state
 * machine. In the idle state, a scroll that settles at the bottom starts a load. In the fail
 * state, a tap on the footer retries. Both paths set loading before calling
 * LoadMoreListener.onLoadMore. The owner must later set idle, fail, no-more or hidden, and
 * refreshBottomState maps each state to the visibility of the footer and its children.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.adapter.RecyclerViewHeaderFooterAdapter;

/**
 * RecyclerView加载更多
 */
public class RecyclerViewLoadMoreUtil {
    /**
     * 正在加载
     */
    public static final int  BOTTOM_STATE_LOADING   = 0;
    /**
     * 加载失败
     */
    public static final int  BOTTOM_STATE_LOAD_FAIL = 1;
    /**
     * 没有更多数据了
     */
    public static final int  BOTTOM_STATE_NO_MORE_DATE = 2;
    /**
     * 还未开始加载
     */
    public static final int  BOTTOM_STATE_LOAD_IDLE = 3;
    /**
     * 底部加载提示不显示
     */
    public static final int  BOTTOM_STATE_HIND = 4;
    /**
     * Starts idle; the constructor calls refreshBottomState directly, so the footer is initialised
     * even though the state is unchanged.
     */
    private int  loadState     = BOTTOM_STATE_LOAD_IDLE;
    /**
     * RecyclerView对象
     */
    private RecyclerView     mRecyclerView;
    /**
     * Footer views are looked up once in the constructor and kept here.
     */
    private Context          mContext;
    /**
     * Inflated with a null parent, so the layout params of the layout's root are dropped and the
     * adapter's footer handling decides its size.
     */
    private View             mBottomView;
    private TextView         stateTv;
    private ProgressBar      progressBar;
    /**
     * Null until setOnLoadMoreListener is called; both triggers check it, so no load starts and
     * the state stays as it is until a listener exists.
     */
    private LoadMoreListener loadMoreListener;
    /**
     * Its getIntermediaryCount serves as the number of data items, and its getItemCount as the
     * total that includes the footer.
     */
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;

    /**
     * Must receive the same adapter that is set on recyclerView, because the bottom check compares
     * the view's positions against this adapter's item count.
     */
    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, final RecyclerViewHeaderFooterAdapter recyclerViewHeaderFooterAdapter) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mRecyclerViewHeaderFooterAdapter = recyclerViewHeaderFooterAdapter;
        mBottomView = LayoutInflater.from(context).inflate(R.layout.ele_etc_common_bottom_loading_layout, null);
        progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        stateTv = (TextView) mBottomView.findViewById(R.id.state);
        // The footer is the last adapter item, which is why the last visible position plus one
        // equals getItemCount at the bottom.
        recyclerViewHeaderFooterAdapter.addFooter(mBottomView);
        // Called directly instead of through setBottomState, which would skip because loadState
        // already equals idle.
        refreshBottomState(BOTTOM_STATE_LOAD_IDLE);
        // The listener covers the whole footer; a tap in any state other than fail does nothing.
        mBottomView.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                //当加载数据失败时，点击再次加载
                if (loadMoreListener != null && getLoadState() == BOTTOM_STATE_LOAD_FAIL) {
                    // Moving to loading before the callback prevents a second tap from firing
                    // another load.
                    setBottomState(BOTTOM_STATE_LOADING);
                    loadMoreListener.onLoadMore();
                }
            }
        });
        // Load-more starts only when scrolling settles, not on every scroll frame.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //第一个条件：变量不能为空
                //第二个条件：停止滚动时
                //第三个条件：当底部状态时为“休息状态”
                //第四个条件：数据集合里个数不能为空
                if (loadMoreListener != null && newState == RecyclerView
                                .SCROLL_STATE_IDLE && getLoadState() == BOTTOM_STATE_LOAD_IDLE && recyclerViewHeaderFooterAdapter.getIntermediaryCount() != 0) {
                    // Requiring idle means loading, failed and no-more states never trigger a new
                    // load; the intermediary count check stops a load when the list has no data.
                    int lastVisiblePosition = getLastVisiblePosition();
                    //当末尾可见行+1 == 总条目个数时，加载更多
                    if ((lastVisiblePosition + 1) == recyclerViewHeaderFooterAdapter
                            .getItemCount()) {
                        // Example: 20 data items plus the footer gives 21; the last visible
                        // position 20 plus 1 equals 21, so the next page is requested.
                        setBottomState(BOTTOM_STATE_LOADING);
                        // onLoadMore runs after the state is already loading, so a listener that
                        // at once sets fail or no-more has the final word on the footer.
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * A repeated state is ignored; use this from load callbacks to move to idle, fail or no-more.
     */
    public void setBottomState(int loadState){
        // Example: calling this with loading while a load is running changes nothing, and calling
        // it with idle after a page arrives hides the footer again and re-arms the scroll trigger.
        if (this.loadState != loadState) {
            refreshBottomState(loadState);
        }
    }

    public int getLoadState(){
        return loadState;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private void refreshBottomState(int loadState) {
        // The state is stored before the switch, so an unknown value is still kept as loadState
        // while the footer stays as it was, and neither trigger fires, since one needs idle and
        // the other fail.
        this.loadState = loadState;
        switch (loadState) {
            case BOTTOM_STATE_LOADING:
                // Loading is the only state that shows the progress bar and the text together.
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.ele_etc_listview_loading);
                break;
            case BOTTOM_STATE_LOAD_FAIL:
                mBottomView.setVisibility(View.VISIBLE);
                // Fail and no-more both hide the progress bar and show only text; only fail also
                // reacts to taps.
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.ele_etc_listview_loadfail));
                break;
            case BOTTOM_STATE_NO_MORE_DATE:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.ele_etc_listview_no_more_data));
                break;
            case BOTTOM_STATE_LOAD_IDLE:
                mBottomView.setVisibility(View.INVISIBLE);
                // Idle keeps the footer's space but shows nothing, so the list height does not
                // change when loading begins.
                progressBar.setVisibility(View.INVISIBLE);
                stateTv.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_HIND:
                // Only the footer root is hidden, and GONE frees its space, unlike idle; the
                // children keep their last settings until the next state sets them again.
                mBottomView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the first branch also handles grids and
     * the second is never reached.
     */
    private int getLastVisiblePosition() {
        int position;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // When nothing is laid out, findLastVisibleItemPosition returns -1; -1 plus 1 is 0,
            // which never equals the item count once the footer has been added.
            position = ((LinearLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Staggered grids report one last position per span; the largest is taken as the last
            // visible item.
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions
                    (lastPositions);
            // Example: two spans that report 18 and 20 give 20, so with 20 data items plus the
            // footer the bottom check sees 21 and matches.
            position = getMaxPosition(lastPositions);
        } else {
            // An unknown layout manager is assumed to show its last item, so every idle scroll can
            // trigger a load.
            position = layoutManager.getItemCount() - 1;
        }
        return position;
    }

    /**
     * An empty array returns Integer.MIN_VALUE, which never matches the item count.
     */
    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

    /**
     * 外部使用时监听，一般是获取下一页数据
     */
    public interface LoadMoreListener{
        /**
         * Called on the thread that delivered the scroll or click event; the caller must later set
         * a new bottom state, or no further load will fire.
         */
        void onLoadMore();
    }
}
