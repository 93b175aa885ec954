/*
 * Shows a paged, pull-to-refresh list of the user's completed study units, read through
 * PagerResultUserStudyUnitVoStore with a fixed status filter and group name. After creation, the
 * views are wired and a deferred store binding starts, which replaces the list with whatever the
 * store emits. Each resume, swipe or finish-count event reloads page zero through requestData,
 * while scrolling to the end or tapping the footer fetches further pages that are appended to the
 * shared data list. The footer state set on the adapter (0, 1, 2 or 3) decides whether another
 * page may be requested, and item taps open a course or training page.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineCompleteAdapter;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class EleStudyMineCompletedFragment extends BaseStudyTabFragment
        implements BaseViewBridge<List<UserStudyUnitVo>>, EleStudyMineOnClickListener {

    protected SimpleHeader mHeaderView;
    private EleStudyMineCompleteAdapter mAdapter;
    private EleMyStudyCommonStateView eleMyStudyCommonStateView;
    private RecyclerView mRvList;
    private SwipeRefreshLayout mSrlContainer;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean isAppBarAllVisible;
    private List<UserStudyUnitVo> dataList = new ArrayList<>();
    /**
     * Page size sent with every request and used by setBottomState to tell a short, final page
     * from a full one.
     */
    private int page_Size = 15;
    /**
     * Zero-based page index; only the scroll listener advances it, and requestRefreshData resets
     * it to zero.
     */
    private int mPageNo = 0;
    private final int COMPLECTEDSTATE = 1;
    public boolean isShowHeaderView = false;
    /**
     * Set from the latest requestData result; it gates scroll paging and chooses footer state 2 in
     * setBottomState.
     */
    private boolean isCanPage = false;
    /**
     * The list shown by the adapter; pages are appended to it, and it is cleared only for page
     * zero or a store emission.
     */
    private List<LearningUnit> data = new ArrayList<LearningUnit>();
    protected PagerResultUserStudyUnitVo mEleStudyMine;
    private int lastVisibleItem;
    /**
     * Status filter passed to both the one-shot request and the store binding, so both read the
     * same subset.
     */
    private int[] status = new int[]{2};
    private String groupName = "course_barrier_group";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment_completed;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Records an analytics event before any view work.
        CloudAtlasUtil.eventMyStudyListFinish(getActivity(), getString(R.string.ele_my_list_finish));
        initView();
        // bindDefer must come after initView, because its callback writes to mAdapter and the
        // state view.
        bindDefer();
    }


    /**
     * The header flag is set here, before afterCreate runs, so initView can read it when it
     * decides whether to show the header.
     */
    public static EleStudyMineCompletedFragment newInstance(boolean isShowHeaderView) {
        EleStudyMineCompletedFragment st = new EleStudyMineCompletedFragment();
        st.isShowHeaderView = isShowHeaderView;
        return st;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Each resume restarts paging from the first page instead of appending to what is already
        // shown.
        requestRefreshData();
    }

    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAppBarAllVisible) {
        EleStudyMineCompletedFragment.this.isAppBarAllVisible = isAppBarAllVisible;
        // Swipe-to-refresh is enabled only while the app bar is reported fully visible.
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }

    private void initHeader() {
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back control closes the hosting activity.
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(R.string.ele_mystudy_optional_course);
    }

    private void initView() {
        eleMyStudyCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_fl_common_state_completed);
        eleMyStudyCommonStateView.setEmptyTipString1(getString(R.string.ele_mystudy_mine_complete_nodata));

        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefreshData();
                // Besides reloading this list, a refresh broadcasts an event so other listeners
                // can update their status counts.
                EventBus.postEvent("event_refresh_my_study_status_count");
            }
        });
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mRvList.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The position is cached here, because onScrollStateChanged receives no position
                // and reads this value once scrolling goes idle.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once scrolling stops on the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount() && mAdapter.getLoadState() == 3 && isCanPage) {
                    // The footer is set to 0 before the request, so the load state is no longer 3
                    // and a second idle event cannot start a duplicate request.
                    mAdapter.setBottomState(0);
                    mPageNo++;
                    requestSearchLoadMore();
                }
            }
        });
        mAdapter = new EleStudyMineCompleteAdapter(getActivity(), data, this);
        CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getActivity(),
                mLinearLayoutManager.getOrientation(),
                R.color.ele_mystudy_color_10,
                (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);

        // The header is looked up only when asked for, so mHeaderView stays null otherwise.
        if (isShowHeaderView) {
            mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
            mHeaderView.setVisibility(View.VISIBLE);
            initHeader();
        }
    }

    private void requestData() {
        PagerResultUserStudyUnitVoStore.get()
                .getUserStudyUnitVoListWithoutExam(status, groupName, page_Size, mPageNo)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo eleStudyMine) {
                        mEleStudyMine = eleStudyMine;
                        if (eleStudyMine != null) {
                            // A null item list or a zero total leaves data untouched, so only the
                            // refresh spinner is dismissed.
                            if (eleStudyMine.getItems() == null || eleStudyMine.getTotalCount() == 0) {
                                //  数据为空或者totalCount=0
                            } else {
                                if (mPageNo == 0) {
                                    //  第1页数据
                                    data.clear();
                                }
                                isCanPage = CommonUtils.isCanPage(eleStudyMine.getTotalCount(), page_Size);
                                // The footer state is worked out before showContent appends, so
                                // setBottomState still sees the previous data size.
                                setBottomState(eleStudyMine, page_Size);
                                showContent(eleStudyMine.getItems());
                            }
                            dismissRefresh();
                        } else {
                            //  数据为空
                            dismissRefresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                        // The full-screen failure view appears only when nothing is loaded yet;
                        // otherwise the loaded rows stay visible.
                        if (data.size() == 0) {
                            showLoadFail();
                        }
                        // Footer state 1 is what onBottomLoadMoreClick checks before it retries.
                        mAdapter.setBottomState(1);
                        dismissRefresh();
                    }
                });
    }

    private void bindDefer() {
        // The defer wrapper makes the store's bindWithoutExam call only when subscribed, and that
        // call runs on the IO scheduler.
        Observable.defer(new Func0<Observable<PagerResultUserStudyUnitVo>>() {
            @Override
            public Observable<PagerResultUserStudyUnitVo> call() {
                return PagerResultUserStudyUnitVoStore.get()
                        .bindWithoutExam(groupName, status);
            }
        })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PagerResultUserStudyUnitVo>transformer())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo eleStudyMine) {
                        mEleStudyMine = eleStudyMine;
                        if (eleStudyMine != null) {
                            // Each emission replaces the whole list. isCanPage is not recomputed
                            // here and keeps its last value from requestData.
                            data.clear();
                            setBottomState(eleStudyMine, page_Size);
                            if (eleStudyMine.getItems() == null || eleStudyMine.getItems().size() == 0) {
                                showEmpty();
                            } else {
                                showContent(eleStudyMine.getItems());
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Binding errors are only printed; the visible state does not change.
                        throwable.printStackTrace();
                    }
                });
    }

    private void requestRefreshData() {
        // Going back to page zero makes requestData clear the list before adding the new items.
        mPageNo = 0;
        requestData();
    }

    private void requestSearchLoadMore() {
        // mPageNo is not changed here. The scroll path increments it before calling, and a footer
        // retry requests the same page again after a failure.
        requestData();
    }

    /**
     * The first branch gives 3, which lets the scroll listener load more, when the page is
     * non-empty, full, and the loaded count plus this page is still below the total. Example with
     * page size 15 and a total of 40: the first page has data 0 and 15 items, 15 ≠ 40, so the
     * state is 3. The second page has data 15 and 15 items, 30 ≠ 40, so it is again 3. The third
     * page has 10 items, which is fewer than 15, so it falls through to 2 if isCanPage is set, or
     * to 3 if not.
     */
    private void setBottomState(PagerResultUserStudyUnitVo response, int PageSize) {
        if (!response.getItems().isEmpty() &&
                !(response.getItems().size() < PageSize ||
                        (response.getTotalCount() == ((data.isEmpty()) ? 0 : data.size()) + response.getItems().size() ) )) {
            mAdapter.setBottomState(3);
        } else if (isCanPage) {
            mAdapter.setBottomState(2);
        } else {
            mAdapter.setBottomState(3);
        }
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
    public void showContent(List<UserStudyUnitVo> tempData) {
        eleMyStudyCommonStateView.showContent();
        if (tempData != null) {
            // Raw units are converted into the adapter's item model and appended, never replaced,
            // so callers must clear data first when they want a fresh list.
            data.addAll(CommonUtils.convertData(tempData, false, false, true));
        }
        if (mAdapter == null) {
            mAdapter = new EleStudyMineCompleteAdapter(getActivity(), data, this);
            // This branch runs only if initView has not created the adapter yet. In both branches
            // the adapter's paging flag is synced before it redraws.
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setCanPage(isCanPage);
            // The same data instance is passed on, so the adapter sees every row appended so far.
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    @Override
    public void setRefreshEnable(boolean enable) {

    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {

    }

    @Override
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    @Override
    public void showLoadFail() {
        eleMyStudyCommonStateView.showLoadFail();
    }


    @Override
    public void showToast(String message) {
        showSnackBar(message);
    }

    @Override
    public void onItemClick(EleStudyListItem item) {
        toStudyDdeil(item);
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem item) {

    }

    @Override
    public void onBottomLoadMoreClick() {
        // A retry happens only after a failed load, which sets state 1. Switching to 0 first
        // blocks repeated taps while the request is running.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    /**
     * 跳转到课程详情
     */
    private void toStudyDdeil(EleStudyListItem item) {
        // Items without an object type, or of any type other than public course or training, do
        // nothing when tapped.
        if (item.getObjectType() != null) {
            if (item.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
                // If the course module offers no page address, it is called directly with the
                // activity and object id. Otherwise the object id is appended to the address and
                // the app opens that page.
                String s = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
                if (TextUtils.isEmpty(s)) {
                    ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).doAPICallWithActivity(getActivity(), item.getObjectId());
                } else {
                    AppFactory.instance().goPage(getActivity(), s + item.getObjectId());
                }
            } else if (item.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
                MethodProtocol description = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                String trainUri = description.getCmpUri();
                if (TextUtils.isEmpty(trainUri)) {
                    // The training fallback also passes the object name, which the course fallback
                    // does not.
                    description.doAPICallWithActivity(getActivity(), item.getObjectId(), item.getObjectName());
                } else {
                    AppFactory.instance().goPage(getActivity(), trainUri + item.getObjectId());
                }
            }
        }
    }

    @ReceiveEvents(name = {"event_on_study_status_finish_count_changed"})
    public void onFinishCountChanged() {
        requestRefreshData();
    }
}
