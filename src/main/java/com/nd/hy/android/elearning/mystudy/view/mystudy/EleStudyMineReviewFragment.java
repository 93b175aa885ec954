/*
 * A fragment that lists registrations with status 3, loaded page by page from
 * PagerResultRegistrationsStore on an IO scheduler and delivered on the main thread. Two sources
 * feed the same `data` list, which the adapter shares: bindDefer replaces it with whatever the
 * store's bindList emits, and requestData clears it on page 0 and appends each later page. Paging
 * is driven by a pull-to-refresh container, a scroll listener that fires at the list end and a
 * footer retry click, all guarded by the isLoading flag and the adapter's bottom state. Tapping an
 * item opens its detail page, and a "VtEventCmd" event such as "review,3" opens a dialog that
 * cancels that registration and then reloads from page 0.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.PagerResultRegistrationsStore;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineReviewAdapter;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 待审核
 */
public class EleStudyMineReviewFragment extends BaseStudyTabFragment implements BaseViewBridge<List<Registration>>,
        EleStudyMineOnClickListener {
    public static final String TAG = EleStudyMineReviewFragment.class.getSimpleName();
    private RecyclerView mRvList;
    private EleMyStudyCommonStateView eleMyStudyCommonStateView;
    private EleStudyMineReviewAdapter mAdapter;
    private SwipeRefreshLayout mSrlContainer;
    protected PagerResultRegistrations mEleStudyMine;
    /**
     * Set from the app-bar offset event; the swipe container is enabled only while this is true.
     */
    private boolean isAppBarAllVisible;
    /**
     * Recomputed from each page response's total count and handed to the adapter; load-more from
     * scrolling is attempted only while it is true.
     */
    private boolean isCanPage = false;
    /**
     * Read only by setBottomState, where an empty list adds 0 to the item count compared with the
     * total.
     */
    private List<Registration> dataList = new ArrayList<>();
    /**
     * Converted rows shown by the adapter; showContent passes this same list to it, so clearing or
     * appending here changes what the adapter holds before notifyDataSetChanged is called.
     */
    private List<LearningUnit> data = new ArrayList<>();
    private int page_Size = 10;
    /**
     * Zero-based page index sent to the store; 0 means refresh and clears `data` when the response
     * arrives.
     */
    private int mPageNo = 0;
    private LinearLayoutManager mLinearLayoutManager;
    private int lastVisibleItem;
    /**
     * Prevents overlapping requests; every path out of requestData's callbacks (null result,
     * success, error) resets it to false.
     */
    private boolean isLoading = false;
    /**
     * Passed to the store both for paged requests and for bindList, so both sources read the same
     * status.
     */
    private int status = 3;// 待审核状态

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment_review;
    }

    /**
     * @purpose: 接收AppBarLayout偏移变化事件，
     *          1.AppBarLayout全部滑开,2.AppBarLayout全部折叠
     */
    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isVisible){
        // A pull gesture refreshes only while the app bar is fully expanded; when collapsed the
        // container is disabled.
        isAppBarAllVisible = isVisible;
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The views must exist before bindDefer subscribes, because its callback calls showContent
        // and setBottomState.
        initView();
        bindDefer();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        //页面加载完成后，再进行刷新操作。
        requestRefreshData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 绑定视图
     * @param list
     */
    public void bindView(List<Registration> list) {
        if(null != list){
            this.data.addAll(CommonUtils.convertRegistrationData(list));
            if(null != mAdapter){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 分页请求数据
     */
    private void requestData(){
        // A call made while a request is in flight is dropped rather than queued, so its page
        // number is not fetched again by this call.
        if(isLoading){
            return;
        }
        isLoading = true;
        PagerResultRegistrationsStore.get().getRegistrations(page_Size, mPageNo, status)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultRegistrations>() {
                    @Override
                    public void call(PagerResultRegistrations pagerResultRegistrations) {
                        // The last response is stored even when it is null.
                        mEleStudyMine = pagerResultRegistrations;
                        if(null == pagerResultRegistrations || pagerResultRegistrations.getItems() == null){//返回数据为空
                            dismissRefresh();
                            isLoading = false;
                            return;
                        }
                        // Clearing only on page 0 makes a refresh replace the list while later
                        // pages append to it.
                        if (mPageNo == 0) {
                            data.clear();
                        }
                        // Posts true when the total count is positive and false otherwise, on
                        // every successful response.
                        if (pagerResultRegistrations.getTotalCount() > 0) {
                            EventBus.postEvent("event_mystudy_checking_show", true);
                        }else{
                            EventBus.postEvent("event_mystudy_checking_show", false);
                        }
                        //判断是否可以有下一页数据
                        isCanPage = CommonUtils.isCanPage(pagerResultRegistrations.getTotalCount(), page_Size);
                        setBottomState(pagerResultRegistrations, page_Size);//底部状态
                        showContent(pagerResultRegistrations.getItems());
                        dismissRefresh();
                        isLoading = false;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                        // The failure view is shown only when nothing is listed yet; with rows on
                        // screen only the snackbar and the footer state change.
                        if (data.size() == 0) {
                            showLoadFail();
                        }
                        if (null != mAdapter) {
                            // Bottom state 1 is the one onBottomLoadMoreClick checks before
                            // retrying.
                            mAdapter.setBottomState(1);
                        }
                        dismissRefresh();
                        isLoading = false;
                    }
                });
    }

    private void bindDefer() {
        // defer postpones the store's bindList call until subscription, so it runs on the IO
        // scheduler rather than on the calling thread.
        Observable.defer(new Func0<Observable<PagerResultRegistrations>>() {
            @Override
            public Observable<PagerResultRegistrations> call() {

                return PagerResultRegistrationsStore.get().bindList(status);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())//最好在数据结果处理线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultRegistrations>() {
                    @Override
                    public void call(PagerResultRegistrations pagerResultRegistrations) {
                        mEleStudyMine = pagerResultRegistrations;
                        if (pagerResultRegistrations == null) {
                            return;
                        }
                        // Each emission replaces the list: it is cleared and the adapter notified
                        // before new items are appended by showContent.
                        data.clear();
                        if (null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                        setBottomState(pagerResultRegistrations, page_Size);
                        // An emission with null or no items shows the empty view and leaves the
                        // list cleared.
                        if (pagerResultRegistrations.getItems() == null || pagerResultRegistrations.getItems().size() == 0) {
                            showEmpty();
                            return;
                        }
                        showContent(pagerResultRegistrations.getItems());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 请求刷新数据
     */
    public void requestRefreshData(){
        // Resetting the page makes the response clear `data` before adding rows, instead of
        // appending.
        mPageNo = 0;
        requestData();
    }

    /**
     * 请求加载更多数据
     */
    private void requestSearchLoadMore(){
        // Uses the current mPageNo; callers advance it (scroll listener) or leave it unchanged
        // (footer retry) before calling.
        requestData();
    }

    //底部状态
    private void setBottomState(PagerResultRegistrations pagerResultRegistrations, int pageSize) {
        // With no adapter yet nothing is set; the state is applied once a later response arrives
        // after showContent creates it.
        if (null != mAdapter) {
            // 数据为空、不足pageSize或已全部加载时，可分页则显示可加载状态
            if (pagerResultRegistrations.getItems().isEmpty() || pagerResultRegistrations.getItems().size() < pageSize
                    || pagerResultRegistrations.getTotalCount() ==
                    pagerResultRegistrations.getItems().size() + (dataList.isEmpty() ? 0 : dataList.size())) {
                if (isCanPage) {
                    mAdapter.setBottomState(2);
                    return;
                }
            }
            mAdapter.setBottomState(3);
        }
    }

    private void initView() {
        // The refresh listener always restarts from page 0.
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefreshData();
            }
        });
        eleMyStudyCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_fl_common_state_review);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mRvList.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Callback method to be invoked when the RecyclerView has been scrolled. This will be
             * called after the scroll has completed.
             * <p/>
             * This callback will also be called if visible item range changes after a layout
             * calculation. In that case, dx and dy will be 0.
             *
             * @param recyclerView The RecyclerView which scrolled.
             * @param dx           The amount of horizontal scroll.
             * @param dy           The amount of vertical scroll.
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracked on every scroll so the idle check below can tell whether the last
                // adapter position is on screen.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 11 adapter items, reaching position 10 gives 10 + 1 == 11;
                // load-more then fires only if the footer is in state 3 and isCanPage is true.
                if (null != mAdapter && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getLoadState() == 3 && isCanPage) {
                    // The footer is set to state 0 and the page advanced before the request, so a
                    // failure leaves mPageNo on the page that failed.
                    mAdapter.setBottomState(0);
                    mPageNo++;
                    requestSearchLoadMore();
                }
            }
        });
        CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(
                getActivity(),
                mLinearLayoutManager.getOrientation(),
                R.color.ele_mystudy_color_10,
                (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
        mRvList.addItemDecoration(itemDecoration);
        // Unless showContent has already run, mAdapter is still null here; showContent creates the
        // adapter and attaches it later.
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);
        lllist = (RelativeLayout) findViewCall(R.id.lllist);
        // An empty listener still makes the view clickable, so taps on it are consumed instead of
        // reaching views underneath.
        lllist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mRvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void showLoading() {
        eleMyStudyCommonStateView.showLoading();
    }

    @Override
    public void showEmpty() {
        eleMyStudyCommonStateView.showEmpty();
    }

    @Override
    public void showContent(List<Registration> data) {
        // Without the list view nothing is done, not even the append to `data`.
        if (null == mRvList) {
            return;
        } else {
            if (null != eleMyStudyCommonStateView) {
                eleMyStudyCommonStateView.showContent();
            }
            if(null != data){
                // Appends to the existing rows; callers clear `data` first when a full replacement
                // is wanted (page 0 or a bindList emission).
                this.data.addAll(CommonUtils.convertRegistrationData(data));
            }
            if (null == mAdapter) {
                // The adapter receives this.data itself, so later appends to the list are visible
                // to it after a notify.
                mAdapter = new EleStudyMineReviewAdapter(getActivity(), this.data, this);
                mAdapter.setCanPage(isCanPage);
                mRvList.setAdapter(mAdapter);
            } else {
                mAdapter.setData(this.data);
                mAdapter.setCanPage(isCanPage);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    private RelativeLayout lllist;

    @Override
    public void setRefreshEnable(boolean isEnable) {

    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {

    }

    @Override
    public void dismissRefresh() {
        if (null != mSrlContainer) {
            mSrlContainer.setRefreshing(false);
        }
    }

    @Override
    public void showLoadFail() {
        if (eleMyStudyCommonStateView != null) {
            eleMyStudyCommonStateView.showLoadFail();
        }
    }

    @Override
    public void showToast(String message) {
        showSnackBar(message);
    }

    @Override
    public void onItemClick(EleStudyListItem item) {
        toStudyDetail(item);
    }

    /**
     * @purpose: 跳转到详情页
     * @param item
     */
    private void toStudyDetail(EleStudyListItem item) {
        // Items without an object type are ignored; only public courses and trainings have a
        // destination, other types do nothing.
        if(null == item.getObjectType()){
            return;
        }

        String uri;
        if(item.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE){
            MethodProtocol courseStudyMothod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
            uri = courseStudyMothod.getCmpUri();
            // With no component URI the facade's API call opens the course directly; otherwise the
            // object id is appended to the URI and opened as a page.
            if (TextUtils.isEmpty(uri)){
                courseStudyMothod.doAPICallWithActivity(getActivity(), item.getObjectId());
            }else{
                AppFactory.instance().goPage(getActivity(), uri+item.getObjectId());
            }
        }else if(item.getObjectType() == StudyTypeItem.TYPE_TRAIN){
            MethodProtocol trainMothod = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
            uri = trainMothod.getCmpUri();
            if (TextUtils.isEmpty(uri)){
                // Unlike the course branch, this call gets no Activity, only the object id.
                trainMothod.doAPICall(item.getObjectId());
            }else{
                AppFactory.instance().goPage(getActivity(), uri+item.getObjectId());
            }
        }
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem item) {

    }

    @Override
    public void onBottomLoadMoreClick() {
        // Retries only after a failed request (state 1); mPageNo was not changed by the failure,
        // so the same page is requested again.
        if(1 == mAdapter.getLoadState()){
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    /**
     * 显示取消dialog
     * @param item
     */
    private void showCandleDialog(final LearningUnit item) {
        // A builder is passed instead of a dialog; the dialog is created by getCancelConfirmDlg
        // when build is called.
        ViewUtil.IDialogBuilder<CommonConfirmDlg> builder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getCancelConfirmDlg(item);
            }
        };
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), builder, CommonConfirmDlg.TAG);
    }

    /**
     * 取消dialog
     * @param item
     * @return
     */
    private CommonConfirmDlg getCancelConfirmDlg(final LearningUnit item) {
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // The request is started before the dialog is dismissed; its result is handled by
                // requestForCancel's subscriber.
                requestForCancel(item);
                cancelConfirmDlg.dismiss();
            }
        });
        return cancelConfirmDlg;
    }

    /**
     * 请求取消
     * @param item
     */
    private void requestForCancel(LearningUnit item) {
        // Only the result is moved to the main thread, so the toast and refresh run on the UI
        // thread.
        PagerResultRegistrationsStore.get().cancelRegister(item.getUnitId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // A successful cancel reloads from page 0, so the cancelled row goes once
                        // the new list arrives.
                        requestRefreshData();
                        Toast.makeText(getActivity(),
                                getString(R.string.ele_mystudy_mine_cancle_signup_success), Toast.LENGTH_LONG).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });
    }

    /**
     * @param data:"review,3"
     * @purpose: Adapter item 通用事件回调接收
     */
    @ReceiveEvents(name = "VtEventCmd")
    public void onCmd(String what, String data) {

        // Example: "review,3" splits into "review" and "3" and shows the cancel dialog for
        // data.get(3); any other prefix, part count or an out-of-range index is ignored.
        if (!TextUtils.isEmpty(data)) {
            String[] dataGroup = data.split(",");
            if (dataGroup.length != 2) {
                return;
            }
            String type = dataGroup[0];
            if (!"review".equals(type)) {
                return;
            }
            int index = Integer.parseInt(dataGroup[1]);
            if (index < 0 || index >= this.data.size()) {
                return;
            }
            showCandleDialog(this.data.get(index));
        }
    }

}
