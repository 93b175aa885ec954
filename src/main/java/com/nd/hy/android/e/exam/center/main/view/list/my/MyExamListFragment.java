/*
 * Shows a paged list of MyExamList.UserExam items fetched from the exam center service, with
 * pull-to-refresh and scroll-to-load-more. afterCreate binds views, creates the backing list,
 * wires the RecyclerView adapter and load-more helper, attaches listeners and then requests the
 * first page. It keeps that order because later steps use fields set by earlier ones.
 * loadMyExamList is the single entry for both refresh and load-more: it checks the network,
 * derives the page count from totalCount and lets only one request run at a time through
 * isLoading. On success updateMyExamList replaces or appends items and sets the footer state. On
 * failure the state view shows a load error.
 */
package com.nd.hy.android.e.exam.center.main.view.list.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.NetWorkUtil;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MyExamListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @Restore("IS_SHOW_TITLE_BAR")
    private boolean isShowTitleBar;
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvList;
    private SimpleHeader mSimpleHeader;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private MyExamListIntermediary mIntermediary;
    private List<MyExamList.UserExam> userExamList;

    /**
     * Zero-based index of the next page to request; a refresh resets it to 0, and each successful
     * response increments it.
     */
    private int pageNo = 0;
    private int pageSize = 10;
    private int totalCount = 0;
    /**
     * Page count derived from totalCount on every load; it stays 0 until the first response
     * reports a total.
     */
    private int maxPageNo = 0;
    /**
     * True while a request is outstanding; both callbacks clear it, and while it is set no further
     * load call sends anything.
     */
    private boolean isLoading = false;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    private CommonStateView mCommonStateView;

    private static final String TAG = MyExamListFragment.class.getSimpleName();

    public MyExamListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MyExamListFragment newInstance(boolean isShowTitleBar) {
        return FragmentBuilder.create(new MyExamListFragment())
                .putSerializable("IS_SHOW_TITLE_BAR", isShowTitleBar)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_my_exam_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        Ln.d("afterCreate");
        initView();
        initData();
        initList();
        initEvents();
        // The first load is a refresh: totalCount is still 0, so a load-more request here would
        // return early.
        loadMyExamList(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Stops a refresh indicator that is still showing when the screen resumes, so it does not
        // stay visible.
        if (mSrlContainer != null && mSrlContainer.isRefreshing()) {
            mSrlContainer.setRefreshing(false);
        }
    }

    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);
        setLoadMoreListener();
    }

    private void initData() {
        userExamList = new ArrayList<>();
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new MyExamListIntermediary(getActivity());
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setAdapter(mRecyclerViewHeaderFooterAdapter);
        mRvList.setHasFixedSize(true);
        // Needs mRvList from initView and the adapter above; setLoadMoreListener later depends on
        // this instance.
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(getActivity(), mRvList, mRecyclerViewHeaderFooterAdapter);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mSimpleHeader = (SimpleHeader) findView(R.id.sh_header);
        mSimpleHeader.bindLeftView(R.drawable.hyeec_ic_header_back_selector, null, this);
        mSimpleHeader.setCenterText(getString(R.string.hyeec_exam));
        if (!isShowTitleBar) {
            mSimpleHeader.setVisibility(View.GONE);
        } else {
            mSimpleHeader.setVisibility(View.VISIBLE);
        }
        mSrlContainer = (SwipeRefreshLayout) findView(R.id.srl_exam_center);
        mRvList = (RecyclerView) findView(R.id.rv_exam_center_my_paper_list);
        mCommonStateView = (CommonStateView) findView(R.id.hyeec_fl_common_state_learning);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_header_left) {
            getActivity().finish();
        }
    }

    private void loadMyExamList(final boolean isLoadMore) {
        // When offline, the network-failure view replaces the list only if nothing has been loaded
        // yet; existing items stay visible, and the refresh spinner is stopped either way.
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            if (userExamList.isEmpty()) {
                mCommonStateView.showNetWorkConnectFailed();
            }
            mSrlContainer.setRefreshing(false);
            Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_network_exception));
            return;
        }
        // Ceiling division: totalCount 25 with pageSize 10 gives 25 % 10 = 5 > 0, so maxPageNo = 2
        // + 1 = 3, while totalCount 20 gives exactly 2.
        if (totalCount % pageSize > 0) {
            maxPageNo = totalCount / pageSize + 1;
        } else {
            maxPageNo = totalCount / pageSize;
        }
        if (isLoadMore) {
            // Load-more stops once every page is fetched: with maxPageNo 3, a pageNo of 3 means
            // pages 0 to 2 are in, so nothing is requested.
            if (maxPageNo <= 0 || pageNo >= maxPageNo) {
                return;
            }
        } else if (!isLoading) {
            // A refresh that arrives during an outstanding request leaves pageNo untouched, and
            // the isLoading check below then drops the refresh.
            pageNo = 0;
        }
        if (!isLoading) {
            isLoading = true;
            getDataLayer().getExamCenterService().getMyExamList(pageNo, pageSize)
                    .compose(transformSchedulers()).subscribe(new Action1<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Object mMyExamList) {
                    Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading_success));
                    isLoading = false;
                    // pageNo advances only on success, so a failed page is requested again on the
                    // next load-more.
                    pageNo++;
                    if (mSrlContainer.isRefreshing()) {
                        mSrlContainer.setRefreshing(false);
                    }
                    updateMyExamList((MyExamList) mMyExamList, isLoadMore);
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable throwable) {
                    Logger.write(Log.ERROR, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading_failed) + throwable.getMessage());

                    isLoading = false;
                    // load state 0 / bottom state 1 of RecyclerViewLoadMoreUtil
                    if (mRvLoadMoreUtil.getLoadState() == 0) {
                        mRvLoadMoreUtil.setBottomState(1);
                    }
                    if (mSrlContainer.isRefreshing())
                        mSrlContainer.setRefreshing(false);
                    // Called on every failure, including a failed load-more after earlier pages
                    // were already shown.
                    mCommonStateView.showLoadFail();
                    showMessage(throwable.getMessage());
                }
            });
        }
    }

    private void updateMyExamList(MyExamList myExamList, boolean isLoadMore) {
        // A null response changes nothing here; the success callback has already stopped the
        // refresh spinner.
        if (myExamList != null) {
            // totalCount is updated even when the page has no items, so the next page count
            // reflects the latest total.
            totalCount = myExamList.getTotalCount();
            List<MyExamList.UserExam> userExams = myExamList.getItems();
            // An empty or missing item list switches to the empty view and leaves userExamList as
            // it was.
            if (userExams != null && !userExams.isEmpty()) {

                mCommonStateView.showContent();

                if (isLoadMore) {
                    userExamList.addAll(userExams);
                } else {
                    // A refresh replaces every item, matching pageNo having restarted at 0.
                    userExamList.clear();
                    userExamList.addAll(userExams);
                }
                mIntermediary.setDataList(userExamList);
                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                // bottom state 2: everything loaded, 3: more can be loaded
                if (mIntermediary.getItemCount() >= myExamList.getTotalCount()) {
                    mRvLoadMoreUtil.setBottomState(2);
                } else {
                    mRvLoadMoreUtil.setBottomState(3);
                }
            } else {
                mCommonStateView.showEmpty();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 0 through the same guarded path as load-more.
        loadMyExamList(false);
    }

    private void setLoadMoreListener() {
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore() {
                // Called by RecyclerViewLoadMoreUtil; the page-count and isLoading guards in
                // loadMyExamList stop extra requests.
                loadMyExamList(true);
            }
        });
    }
}
