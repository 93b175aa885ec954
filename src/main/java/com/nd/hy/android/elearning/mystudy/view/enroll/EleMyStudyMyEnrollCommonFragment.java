/*
 * Shows one paged list of the user's registrations, either in progress or finished, chosen by the
 * EnrollStatus argument mapped to a numeric status. afterCreate wires the views, adapter and
 * listeners, subscribes to the store's bound list, then requests the first page. Both streams run
 * on the IO scheduler and deliver on the main thread to showContent. pageNo, maxPage, mDataList
 * and the adapter's bottom load state are shared by the refresh, scroll and retry paths: a refresh
 * resets pageNo to 0 so the next result replaces the list, and later pages are appended.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.PagerResultRegistrationsStore;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.enroll.adapter.EleMyStudyMyEnrollCommonAdapter;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class EleMyStudyMyEnrollCommonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        EleMyStudyMyEnrollCommonAdapter.IOnStatusClickListener ,EleMyStudyMyEnrollCommonAdapter.IOnBottomLoadMoreClick{

    /**
     * Filled from the "enroll_status" argument that newInstance writes, so the two key strings
     * must match.
     */
    @Restore("enroll_status")
    EnrollStatus enrollstatus;

    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvEnrollUnderway;
    private EleMyStudyCommonStateView mCommonStateView;

    private EleMyStudyMyEnrollCommonAdapter mAdapter;

    /**
     * 列表数据集合
     */
    private List<Registration> mDataList;

    private FragmentActivity mFragmentActivity;

    /**
     * Sent to the store and also used to derive maxPage and the bottom state; pageNo counts from
     * zero.
     */
    private int pageSize = 10;
    private int pageNo = 0;
    private int maxPage = 0;

    private int lastVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Sent to the store as the list filter: 1 by default and for UNDERWAY, 2 for FINISHED, as set
     * by initData.
     */
    private int status = 1;


    @Override
    public void onBottomLoadMoreClick() {
        // Only a failed load (state 1) is retried, and pageNo is not advanced here because it
        // still points at the page that failed.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestData();
        }

    }

    public enum EnrollStatus {
        UNDERWAY, FINISHED
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_enroll_common_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initData sets status before bindDefer and requestData use it, initView
        // finds the RecyclerView that initList configures, and initList creates mAdapter and the
        // layout manager that initEvents uses.
        mFragmentActivity = getActivity();
        initData();
        initView();
        initList();
        initEvents();
        bindDefer();
        requestData();
    }

    private void initData() {

        switch (enrollstatus){
            //进行中
            case UNDERWAY:
                status = 1;
                break;
            //已结束
            case FINISHED:
                status = 2;
                break;

        }


    }

    private void requestData() {


        // Asks for the page at the current pageNo, so callers set pageNo and the bottom state
        // before calling.
        PagerResultRegistrationsStore.get().getRegistrations(pageSize, pageNo, status)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultRegistrations>() {
                    @Override
                    public void call(PagerResultRegistrations pagerResultRegistrations) {
                        showContent(pagerResultRegistrations);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures show a message; a loading bottom state switches to 1 so it can
                        // be retried, and the refresh spinner is left as it was.
                        showMessage(throwable.getMessage());
                        if (0 == mAdapter.getLoadState()) {
                            mAdapter.setBottomState(1);
                        }

                    }
                });


    }



    private void showContent(PagerResultRegistrations pagerResultRegistrations) {
        // Results can arrive after the view or activity is gone, and then nothing is touched.
        if (mCommonStateView == null || getActivity() == null) {
            return;
        }

        if (mSrlContainer.isRefreshing()) {
            mSrlContainer.setRefreshing(false);
        }

        // A null or empty result shows the empty view only when nothing is listed yet; otherwise
        // the list and the bottom state are left as they are.
        if (pagerResultRegistrations == null || pagerResultRegistrations.getItems().isEmpty()) {
            if (mDataList.size() == 0) {
                mCommonStateView.showEmpty();
            }
        } else {
            mCommonStateView.showContent();


            // maxPage is the total divided by the page size, rounded up: 20 items give 2 pages,
            // while 25 give 25 / 10 + 1 = 3.
            if (pagerResultRegistrations.getTotalCount() % pageSize == 0) {
                maxPage = pagerResultRegistrations.getTotalCount() / pageSize;
            } else {
                maxPage = pagerResultRegistrations.getTotalCount() / pageSize + 1;
            }

            // Page 0 comes from the first load or a refresh, so it replaces the list instead of
            // being appended.
            if (pageNo == 0) {
                mDataList.clear();
            }


            mDataList.addAll(pagerResultRegistrations.getItems());

            setBottomState(pagerResultRegistrations, pageSize);

            mAdapter.setmDataList(mDataList);
            mAdapter.notifyDataSetChanged();

        }


    }


    private void bindDefer() {
        // defer postpones the bindList(status) call until subscription, so it runs on the IO
        // scheduler with the status set by initData; its emissions go through the same showContent
        // path as page requests.
        Observable.defer(new Func0<Observable<PagerResultRegistrations>>() {
            @Override
            public Observable<PagerResultRegistrations> call() {
                return PagerResultRegistrationsStore.get().bindList(status);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultRegistrations>() {
                    @Override
                    public void call(PagerResultRegistrations pagerResultRegistrations) {
                        showContent(pagerResultRegistrations);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }



    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);

        //滚动到底部且底部处于可加载状态时，请求下一页
        mRvEnrollUnderway.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads the next page only when scrolling stops with the last adapter position
                // visible and the bottom state at 3; setting state 0 first stops a later idle
                // event from requesting again before the result arrives.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getLoadState()==3) {
                    mAdapter.setBottomState(0);
                    pageNo++;
                    requestData();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept for the idle check above, which compares it with the last adapter position.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });


        mAdapter.setiOnStatusClickListener(this);
        mAdapter.setiOnBottomLoadMoreClick(this);

    }



    private void initList() {
        mLinearLayoutManager = new LinearLayoutManager(mFragmentActivity);
        mAdapter = new EleMyStudyMyEnrollCommonAdapter(mFragmentActivity);
        mDataList = new ArrayList<>();
        mRvEnrollUnderway.setHasFixedSize(true);
        mRvEnrollUnderway.setLayoutManager(mLinearLayoutManager);
        mRvEnrollUnderway.setAdapter(mAdapter);
    }

    private void initView() {
         mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.srl_ele_my_study_enroll_container);
         mRvEnrollUnderway = (RecyclerView) findViewCall(R.id.rv_ele_my_study_enroll_underway);
         mCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.cmv_ele_my_study_my_enroll);

    }


    public static EleMyStudyMyEnrollCommonFragment newInstance(EnrollStatus status) {
        EleMyStudyMyEnrollCommonFragment fragment = new EleMyStudyMyEnrollCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("enroll_status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // Back to page 0 so that showContent replaces the list; maxPage is recomputed from the
        // next result.
        pageNo = 0;
        mSrlContainer.setRefreshing(true);
        requestData();
    }


    /**
     * 修改bottom state
     *
     * @param data     本次请求回来的的结果
     * @param pageSize 当前设置page size 大小
     */
    private void setBottomState(PagerResultRegistrations data, int pageSize) {


        //本次结果非空、满页，且不是恰好填满最后一页时为可加载状态，否则为结束状态
        if (!data.getItems().isEmpty()
                && (data.getItems().size() >= pageSize)
                && (pageNo != maxPage - 1 || (data.getItems().size() != pageSize))) {

            // With 25 items and a page size of 10, page 1 returning 10 items gives maxPage 3, so
            // state 3 lets the next page load. With 20 items the same page is maxPage - 1 and
            // full, so state 2 ends loading. A short page, such as 5 items, always gives 2.
            mAdapter.setBottomState(3);

        } else {

            mAdapter.setBottomState(2);

        }
    }

    @Override
    public void onStatusClick(int enrollStatus, String unitId, int activeStatus) {

        showEnrollOperationDialog(enrollStatus,unitId,activeStatus);

    }


    /**
     * 展示 操作报名 弹窗
     */
    private void showEnrollOperationDialog(final int enrollStatus, final String unitId, final int activeStatus) {
        // Uses the child fragment manager, so the dialog belongs to this fragment; the builder
        // creates it from the values passed by the adapter's status click, tagged by the dialog's
        // class name.
        ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<EnrollOperationDialogFragment>() {
            @Override
            public EnrollOperationDialogFragment build() {
                return EnrollOperationDialogFragment.newInstance(enrollStatus,unitId,activeStatus);
            }
        }, EnrollOperationDialogFragment.class.getSimpleName());
    }

}
