/*
 * Shows registrations of status 4 as a paged list with pull-to-refresh, load-on-scroll paging and
 * long-press cancellation. afterCreate finds the views, builds the adapter, wires listeners,
 * subscribes to the store's bound list, then requests page 0. Both sources feed showContent, which
 * appends each page to mDataList and sets the footer state. The refresh, cancel and event paths
 * all reset pageNo to 0 before calling requestData, so the next result replaces the list. The
 * footer load state decides what happens on scroll and on footer taps: 3 allows an automatic
 * next-page load, 0 marks a request in flight and 1 allows a tap to retry.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.PagerResultRegistrationsStore;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineEnrollUnderwayAdapter;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class EleMyStudyEnrollUnderwayFragment extends BaseStudyTabFragment implements EleStudyMineOnClickListener, SwipeRefreshLayout.OnRefreshListener, EleStudyMineEnrollUnderwayAdapter.IOnLongClick {
    /**
     * Registration status passed to every store call; the instance initializer sets it to 4.
     */
    private int status;
    /**
     * Updated on every scroll and read when scrolling stops, to tell whether the last adapter row
     * is on screen.
     */
    private int lastVisibleItem;
    private SimpleHeader mHeaderView;
    private EuiSwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvObligations;
    private EleMyStudyCommonStateView mCommonStateView;
    private EleStudyMineEnrollUnderwayAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Zero-based page index sent to the store; showContent clears the list only when it is 0.
     */
    private int pageNo = 0;
    private int maxPage = 0;
    private int pageSize = 15;
    private List<Registration> mDataList = new ArrayList<>();
    private boolean isCanPage = false;

    {
        status = 4;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment_enroll_underway;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListView();
        initEvents();
        // Each emission from bindList goes to showContent, just like a page fetched by
        // requestData; defer postpones the bindList call until subscription on the IO scheduler.
        bindDefer();
        requestData();
    }

    private void bindDefer() {
        Observable.defer(new Func0<Observable<PagerResultRegistrations>>() {
            @Override
            public Observable<PagerResultRegistrations> call() {
                return PagerResultRegistrationsStore.get().bindList(status);
            }
        })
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
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Fetches page pageNo, so callers set pageNo before calling; results and errors are delivered
     * on the main thread.
     */
    private void requestData() {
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
                        showSnackBar(throwable.getMessage());
                        // A failed load-more moves the footer from 0 to 1, the only state
                        // onBottomLoadMoreClick retries from.
                        if (mAdapter.getLoadState() == 0) {
                            mAdapter.setBottomState(1);
                        }
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                    }
                });
    }


    /**
     * On an empty or null result an existing list is kept, and the empty view is shown only when
     * nothing has been loaded yet.
     */
    private void showContent(PagerResultRegistrations pagerResultRegistrations) {
        if (mRvObligations.getVisibility() == View.GONE) {
            mRvObligations.setVisibility(View.VISIBLE);
        }
        if (mCommonStateView != null) {
            if (mSrlContainer.isRefreshing()) {
                mSrlContainer.setRefreshing(false);
            }
            if (pageNo == 0) {
                mDataList.clear();
            }
            if (pagerResultRegistrations != null && !pagerResultRegistrations.getItems().isEmpty()) {
                mCommonStateView.showContent();
                // Rounds up: totalCount 31 with pageSize 15 gives 31 / 15 + 1 = 3 pages, while 30
                // gives exactly 2.
                if (pagerResultRegistrations.getTotalCount() % pageSize == 0) {
                    maxPage = pagerResultRegistrations.getTotalCount() / pageSize;
                } else {
                    maxPage = pagerResultRegistrations.getTotalCount() / pageSize + 1;
                }

                // Appended before setBottomState, because that method compares totalCount with the
                // size of mDataList.
                mDataList.addAll(pagerResultRegistrations.getItems());
                isCanPage = CommonUtils.isCanPage(pagerResultRegistrations.getTotalCount(), pageSize);
                setBottomState(pagerResultRegistrations, pageSize);
                mAdapter.setData(mDataList);
                mAdapter.setCanPage(isCanPage);
                mAdapter.notifyDataSetChanged();
            } else {
                if (mDataList.size() == 0) {
                    mCommonStateView.showEmpty();
                }
            }

        }
    }

    /**
     * Sets footer state 3 only when this page was full and fewer than totalCount items are loaded.
     * With 15 per page and a total of 31, the second full page leaves 30 loaded, so the state is
     * 3. With a total of 30 it is 2, and a short page also gives 2.
     */
    private void setBottomState(PagerResultRegistrations pagerResultRegistrations, int length) {
        if (!pagerResultRegistrations.getItems().isEmpty() && pagerResultRegistrations.getItems().size() >= length) {
            // mDataList already holds this page, so its size is the number of items loaded so far.
            if (pagerResultRegistrations.getTotalCount() != mDataList.size()) {
                mAdapter.setBottomState(3);
            } else {
                mAdapter.setBottomState(2);
            }
        } else {
            mAdapter.setBottomState(2);
        }
    }

    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);
        // Paging trigger: setting state 0 before pageNo++ means later idle events no longer see
        // state 3, so they start no duplicate request while one is loading.
        mRvObligations.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滑动到了最后一个item
                    if (lastVisibleItem + 1 == mAdapter.getItemCount()
                            && mAdapter.getLoadState() == 3) {
                        // 加载更多
                        mAdapter.setBottomState(0);
                        // If this request fails, pageNo stays advanced, so a footer retry asks for
                        // the same page again.
                        pageNo++;
                        requestData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取最后一个可见view的位置
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

        });
        // Long-pressing an item opens the cancel confirmation with that item's unit id.
        mAdapter.setiOnLongClick(this);
    }

    private void initListView() {
        mCommonStateView.showContent();
        // The fragment is passed in as the item and footer click listener.
        mAdapter = new EleStudyMineEnrollUnderwayAdapter(getActivity(), this);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvObligations.setLayoutManager(mLinearLayoutManager);
        // Declares that adapter changes do not change the RecyclerView's own size.
        mRvObligations.setHasFixedSize(true);
        mRvObligations.setAdapter(mAdapter);
    }

    private void initView() {
        mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mSrlContainer = (EuiSwipeRefreshLayout) findViewCall(R.id.ele_esrl_obligations);
        mRvObligations = (RecyclerView) findViewCall(R.id.ele_rv_obligations);
        mCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_fl_common_state_obligations);
    }

    public EleMyStudyEnrollUnderwayFragment() {
    }

    public static EleMyStudyEnrollUnderwayFragment newInstance() {
        EleMyStudyEnrollUnderwayFragment fragment = new EleMyStudyEnrollUnderwayFragment();
        return fragment;
    }


    @Override
    public void onItemClick(EleStudyListItem info) {

    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem info) {
    }

    /**
     * Retries only from the failed state 1, requesting the same pageNo that failed.
     */
    @Override
    public void onBottomLoadMoreClick() {
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestData();
        }
    }

    @Override
    public void onRefresh() {
        // Reloads from page 0 and posts an event so that other registered receivers can refresh
        // their status counts.
        requestRefreshData();
        EventBus.postEvent("event_refresh_my_study_status_count");
    }

    private void requestRefreshData() {
        pageNo = 0;
        requestData();
    }

    @Override
    public void onLongClick(final String unitId) {
        showCancleDialog(unitId);
    }

    private void showCancleDialog(final String unitId) {

        // safeShowDialogFragment is given a builder, so the dialog is built inside that call.
        ViewUtil.IDialogBuilder<CommonConfirmDlg> mIDialogBuilder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getCancelConfirmDlg(unitId);
            }
        };
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), mIDialogBuilder, CommonConfirmDlg.TAG);
    }

    private CommonConfirmDlg getCancelConfirmDlg(final String unitId) {
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();

        // The left button only dismisses; the right button starts the cancel request and then
        // dismisses.
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                requestForCancel(unitId);
                cancelConfirmDlg.dismiss();
            }
        });

        return cancelConfirmDlg;
    }

    private void requestForCancel(String unitId) {
        // On success the list reloads from page 0 and the status-count refresh event is posted; on
        // failure only a snackbar is shown.
        PagerResultRegistrationsStore.get().cancelRegister(unitId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                pageNo = 0;
                EventBus.postEvent("event_refresh_my_study_status_count");
                requestData();
                Toast.makeText(getActivity(), getString(R.string.ele_mystudy_mine_cancle_signup_success), Toast.LENGTH_LONG).show();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSnackBar(throwable.getMessage());
            }
        });
    }
    /**
     * Another screen's count change triggers a reload from page 0.
     */
    @ReceiveEvents(name = "event_on_study_status_enrolling_count_changed")
    public void onEnrollingCountChanged() {
        requestRefreshData();
    }
}
