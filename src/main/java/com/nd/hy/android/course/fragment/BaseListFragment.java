/*
 * Generic list screen: a SwipeRefreshLayout wrapping a RecyclerView, plus a CommonStateView for
 * loading, empty, fail and content states. afterCreate finds the views, builds the layout manager,
 * the header/footer adapter and the load-more helper, attaches them, registers refresh and
 * load-more listeners, then calls queryData. Pull-to-refresh and every onReadyResume request
 * offset 0, while load-more requests an offset equal to the current item count. Subclasses
 * implement requestData to fetch from that offset and supply the intermediary that holds the
 * items.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.course.utils.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseCourseFragment {

    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRvList;
    private CommonStateView mCommonState;

    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary mIntermediary;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;

    public int limit = 20;

    private boolean isLoadSuccess;

    public BaseListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_base_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because setView and initListener use the views and helpers it
        // creates; any other order throws NullPointerException.
        initView();
        setView();
        initListener();
        queryData();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Each ready resume reloads from offset 0, so the first page is requested again every
        // time.
        requestRefresh();
    }

	private void initView() {
		FragmentActivity activity = getActivity();

		// A subclass that overrides getLayoutId must keep these three ids, since later steps use
		// the views without null checks.
		mSrlRefresh = findViewCall(R.id.ele_swipe_refresh);
		mRvList = findViewCall(R.id.ele_rv_course_user_list);
		mCommonState = findViewCall(R.id.ele_common_state);

		mLinearLayoutManager = new LinearLayoutManager(activity);
		// getIntermediary is called only here. The adapter and requestLoadMore share this one
		// instance, so it must be usable by the time afterCreate runs.
		mIntermediary = getIntermediary();
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager, mIntermediary);
        // The load-more helper is tied to this list and adapter, so it is built only after both
        // exist.
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(activity, mRvList, mRecyclerViewHeaderFooterAdapter);
	}

    /**
     * initListener and setView are called from afterCreate to attach the listeners and adapter
     * that refresh and load-more need.
     */
    private void initListener() {
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // Shows the loading view only while isLoadSuccess is false, so a list that has
                // already loaded keeps its content visible during a pull.
                if (!isLoadSuccess) {
                    showLoading();
                }
                requestRefresh();
            }
        });

        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore() {
                // Delegates to requestLoadMore, which starts from the number of items already
                // held.
                requestLoadMore();
            }
        });
    }

    private void setView() {
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    private void updateView(List<T> viewModels, int total, boolean isLoadMore) {
        if (viewModels != null) {
            isLoadSuccess = true;
            if (isLoadMore) {
                addVmList(viewModels);
            } else {
                setVmList(viewModels);
                if (mIntermediary.getItemCount() == 0) {
                    showEmpty();
                } else {
                    showContent();
                }
            }
            mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();

            if (mIntermediary.getItemCount() >= total) {
                mRvLoadMoreUtil.setBottomState(2);
            } else {
                mRvLoadMoreUtil.setBottomState(3);
            }
        }
    }

    /**
     * 正在加载
     */
    private void showLoading() {
        mCommonState.showLoading();
    }

    /**
     * 暂无数据
     */
    private void showEmpty() {
        mCommonState.showEmpty();
    }

    /**
     * 加载失败
     */
    private void showLoadFail() {
        mCommonState.showLoadFail();
    }

    /**
     * 展示内容
     */
    private void showContent() {
        mCommonState.showContent();
    }

    /**
     * 刷新
     */
    private void requestRefresh() {
        // Offset 0 restarts from the first item, whatever has been loaded so far.
        requestData(0);
    }

    /**
     * 加载更多
     */
    private void requestLoadMore() {
        // The offset is the count of items already held; with 20 items shown, the next request
        // starts at 20.
        requestData(mIntermediary.getItemCount());
    }

    protected abstract void addVmList(List<T> viewModels);

    protected abstract void setVmList(List<T> viewModels);

    /**
     * Called once, at the end of afterCreate, after the views, adapter and listeners are in place.
     */
    protected abstract void queryData();

    /**
     * Called once, from initView, before the adapter is built, so it cannot depend on the adapter
     * or the list view.
     */
    protected abstract RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary getIntermediary();

    /**
     * Receives 0 for refresh and the current item count for load-more; implementations fetch the
     * page that starts at that offset.
     */
    protected abstract void requestData(int offset);
}
