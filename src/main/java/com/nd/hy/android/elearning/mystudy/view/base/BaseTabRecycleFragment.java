/*
 * Base for paged tab lists: afterCreate wires the views, refresh listener, scroll paging and
 * divider, then calls bindDefer; onReadyResume and pull-to-refresh reset mPageNo to 0 and call the
 * subclass's requestData. The subscriber from getRequestSubscriber clears data for page 0, decides
 * paging from totalCount and page_Size, sets the adapter's bottom state and appends rows through
 * showContent. Scrolling to the last item with bottom state 3 increments mPageNo and requests the
 * next page; after a failure the bottom state is 1 and a bottom click retries.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.common.OnItemClickListener;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 在线课程、微课、我的微课列表的基类Fragment
 */
public abstract class BaseTabRecycleFragment<T> extends BaseStudyTabFragment implements OnItemClickListener {


    /**
     * 数据列表显示的布局
     */
    private RecyclerView mRvList;

    /**
     * 下拉刷新容器
     */
    private SwipeRefreshLayout mSrlContainer;

    /**
     * 列表适配器
     */
    public BaseTabAdapter<T> mAdapter;

    /**
     * Created in initView and attached in setView; the scroll listener reads positions from it, so
     * it must be the list's layout manager.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * 最后一个可见项的位置
     */
    private int lastVisibleItem;

    /**
     * 共享数据
     */
    public List<T> data = new ArrayList<T>();

    /**
     * Page size passed to CommonUtils.isCanPage and compared with each returned batch in
     * setBottomState.
     */
    public int page_Size = 15;

    /**
     * Zero-based page index: reset to 0 on refresh, incremented only by the scroll listener before
     * a load-more request.
     */
    public int mPageNo = 0;
    private EleMyStudyCommonStateView eleMyStudyCommonStateView;
    private boolean isCanPage = false;
    private int[] status = new int[]{0, 1};
    private boolean isAppBarAllVisible;
    /**
     * Server total for the list; the subscriber treats 0 as empty and uses it to decide paging, so
     * it must be set before onNext runs.
     */
    public int totalCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_base_tab_recyclew_fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        //延迟加载的第一次调用接口
        requestRefreshData();
    }


    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    public void setRefreshEnable(boolean enable) {

    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefresh) {

    }

    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);

    }


    public void showToast(String message) {

    }

    public void showLoadFail() {
        mRvList.setVisibility(View.GONE);
        eleMyStudyCommonStateView.showLoadFail();
    }

    public void showLoading() {
        eleMyStudyCommonStateView.showLoading();
    }

    public void showEmpty() {
        mRvList.setVisibility(View.GONE);
        eleMyStudyCommonStateView.showEmpty();
    }

    public void showContent(List<T> results) {
        mRvList.setVisibility(View.VISIBLE);
        eleMyStudyCommonStateView.showContent();
        // Rows are appended, so page 0 relies on onNext having cleared data first.
        if (results != null && results.size() > 0)
            data.addAll(results);
        // The first adapter comes from getBaseTabAdapter; later calls hand it the accumulated data
        // list and refresh it.
        if (mAdapter == null) {
            mAdapter = getBaseTabAdapter();
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setData(data);
            mAdapter.setCanPage(isCanPage);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(int position) {
        onTabListItemClick(position);
    }

    @Override
    public void onBottomLoadMoreClick() {
        // State 1 is set in this class only by onError, so the bottom item retries only after a
        // failed load; mPageNo is left unchanged, so the failed page is requested again.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    public int getSubPageTitle() {
        return R.string.ele_mystudy_mine_learning;
    }

    /**
     * Order matters: views must be found before the listeners and layout setup use them, and
     * bindDefer runs last.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
        bindDefer();
    }

    /**
     * 初始化View
     */
    public void initView() {
        eleMyStudyCommonStateView = findViewCall(R.id.ele_fl_common_state_learning);
        mSrlContainer = findViewCall(R.id.ele_study_learning_swipe);
        mRvList = findViewCall(R.id.ele_study_list);
        // 首页列表
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter is set here only if the subclass already returns one; otherwise showContent
        // creates it later.
        if (getBaseTabAdapter() != null) {
            mAdapter = getBaseTabAdapter();
            mRvList.setAdapter(mAdapter);
        }
    }

    /**
     * 监听事件 初始化
     */
    private void initListener() {

        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.postEvent("event_refresh_my_study_status_count");
                requestRefreshData();
            }
        });

        // RecyclerView滑动监听.
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 16 items, stopping with position 15 visible meets lastVisibleItem
                // + 1 == getItemCount().
                if (mAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    // Loads more only when the bottom state is 3 and isCanPage, last computed in
                    // onNext, allows paging.
                    if (mAdapter.getLoadState() == 3 && isCanPage) {
                        mAdapter.setBottomState(0);
                        mPageNo++;
                        requestSearchLoadMore();
                    }
                }
            }
        });

    }

    /**
     * 基础设置
     */
    private void setView() {
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(mLinearLayoutManager);
        CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getActivity(), mLinearLayoutManager.getOrientation(),
                R.color.ele_mystudy_pltCourseStudyListBackground, (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);
    }

    /**
     * 设置底部加载状态
     *
     * @param rows      当前返回的记录
     * @param page_Size 每页显示的记录数
     */
    private void setBottomState(List<T> rows, int page_Size) {
        // Runs before showContent appends rows, so data holds only earlier pages. Example:
        // totalCount 30, page size 15: the first 15 rows give 0 + 15 != 30 and state 3; the second
        // 15 give 15 + 15 == 30, so state 2 when paging is allowed, else 3.
        if (rows.isEmpty() || rows.size() < page_Size || totalCount == rows.size() + (data.isEmpty() ? 0 : data.size())) {

            if (isCanPage) {
                mAdapter.setBottomState(2);
            } else {
                mAdapter.setBottomState(3);
            }
        } else {
            mAdapter.setBottomState(3);
        }

    }


    /**
     * @param position 当前Item点击之后
     */
    public abstract void onTabListItemClick(int position);


    private void requestSearchLoadMore() {
        requestData();
    }


    public void requestRefreshData() {
        mPageNo = 0;
        requestData();
    }



    public Subscriber<List<T>> getRequestSubscriber() {
        return new Subscriber<List<T>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showSnackBar(e);
                // The failure view replaces the list only when nothing is loaded yet; otherwise
                // existing rows stay visible.
                if (data.size() == 0) {
                    showLoadFail();
                }
                if (mAdapter != null) {
                    // Sets state 1, which enables the bottom retry click.
                    mAdapter.setBottomState(1);
                }
                dismissRefresh();
            }

            @Override
            public void onNext(List<T> list) {
                // A refresh replaces the list, so old rows are dropped before the new page is
                // handled.
                if (mPageNo == 0)
                    data.clear();
                // A null list or a zero totalCount shows the empty state even if rows arrived.
                if (list == null || totalCount == 0) {
                    showEmpty();
                } else {
                    isCanPage = CommonUtils.isCanPage(totalCount, page_Size);
                    setBottomState(list, page_Size);
                    showContent(list);
                }
                dismissRefresh();
            }
        };
    }

    /**
     * Pull-to-refresh is enabled only while the app bar reported by this event is fully visible.
     */
    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAllVisible) {
        isAppBarAllVisible = isAllVisible;
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }


    /**
     * 初始化Adapter
     */
    public abstract BaseTabAdapter<T> getBaseTabAdapter();

    public abstract void requestData();

    public abstract void bindDefer();


}
