/*
 * Shows the user's in-progress study units as a paged list with pull-to-refresh, loading of the
 * next page on scroll, and a confirm dialog that cancels a registration. Two feeds fill the same
 * state. bindDefer subscribes to a store-bound observable that replaces the whole list.
 * requestData fetches one page for the current mPageNo and either replaces the list (page 0) or
 * appends to it. Each result is converted into data for the adapter while the raw items go into
 * dataList, so positions in both lists line up. Refreshes start on resume, on swipe, after a
 * cancellation and on a count-changed event, and item clicks open course or training screens.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineLearningAdapter;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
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

/**
 * Serves both as the adapter's click listener and as the view bridge whose show* methods the
 * request callbacks drive.
 */
public class EleStudyMineLearningFragment extends BaseStudyTabFragment implements EleStudyMineOnClickListener, BaseViewBridge<List<UserStudyUnitVo>> {

    /**
     * Looked up only when isShowHeaderView is true; otherwise it stays null.
     */
    protected SimpleHeader mHeaderView;

    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvList;
    private LinearLayoutManager mLinearLayoutManager;
    private EleStudyMineLearningAdapter mAdapter;

    /**
     * Holds the latest result from either feed, even when that result is null.
     */
    protected PagerResultUserStudyUnitVo mEleStudyMine;
    /**
     * Raw units kept in the same order as data; onCmd picks the unit to cancel from here by list
     * position.
     */
    private List<UserStudyUnitVo> dataList = new ArrayList<>();
    /**
     * Refreshed on every scroll and read when scrolling stops, to tell whether the final adapter
     * position is on screen.
     */
    private int lastVisibleItem;
    /**
     * Sent to the store as the page size and compared against each page's item count in
     * setBottomState.
     */
    private int page_Size = 15;
    /**
     * Page index passed to the store: reset to 0 by requestRefreshData and incremented only by the
     * scroll trigger.
     */
    private int mPageNo = 0;
    public boolean isShowHeaderView = false;
    /**
     * Recomputed from the total count on each non-empty page; it gates scroll loading and chooses
     * footer state 2 or 3.
     */
    private boolean isCanPage = false;
    /**
     * Passed unchanged to both store calls together with groupName.
     */
    private int[] status = {0, 1};


    private EleMyStudyCommonStateView eleMyStudyCommonStateView;
    /**  是否全部完全展开 */
    private boolean isAppBarAllVisible;

    /**
     * The flag is stored only on the field, not in a Bundle, and setView reads it once during
     * afterCreate.
     */
    public static EleStudyMineLearningFragment newInstance(boolean isShowHeaderView) {
        EleStudyMineLearningFragment fragment = new EleStudyMineLearningFragment();
        fragment.isShowHeaderView = isShowHeaderView;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
    public void showToast(String message) {
    }

    @Override
    public void showLoadFail() {
        eleMyStudyCommonStateView.showLoadFail();
    }

    @Override
    public void showLoading() {
        eleMyStudyCommonStateView.showLoading();
    }

    @Override
    public void showEmpty() {
        eleMyStudyCommonStateView.showEmpty();
    }

    /**
     * Converted units the adapter displays; emptied before a page-0 or bound result replaces the
     * list.
     */
    private List<LearningUnit> data = new ArrayList<>();

    /**
     * Only appends, never clears, so callers clear both lists first when replacing. For example,
     * 15 rows plus a second page of 15 gives 30.
     */
    @Override
    public void showContent(final List<UserStudyUnitVo> tempData) {

        eleMyStudyCommonStateView.showContent();

        if (tempData != null && tempData.size() > 0) {
            data.addAll(CommonUtils.convertData(tempData, false, false, true));
            dataList.addAll(tempData);
        }

        // The adapter is already built in initView, so the else branch is the usual path; both
        // branches pass the current isCanPage.
        if (mAdapter == null) {
            mAdapter = new EleStudyMineLearningAdapter(getActivity(), data, this);
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setData(data);
            mAdapter.setCanPage(isCanPage);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem item) {

    }

    /**
     * State 1 is set by the request error handler. This retries the same mPageNo without
     * incrementing it, so a failed page is fetched again.
     */
    @Override
    public void onBottomLoadMoreClick() {
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    private void showCandleDialog(final UserStudyUnitVo item) {
        // The builder defers building the dialog to the helper, with the class's simple name as
        // the fragment tag.
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {

            @Override
            public CommonConfirmDlg build() {
                final CommonConfirmDlg cancelConfirmDlg = getCancelConfirmDlg(item);
                return cancelConfirmDlg;
            }
        }, CommonConfirmDlg.class.getSimpleName());
    }

    private CommonConfirmDlg getCancelConfirmDlg(final UserStudyUnitVo item) {
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // The cancel request is sent before the dialog closes; its outcome is handled in
                // requestForCancel.
                requestForCancel(item);
                cancelConfirmDlg.dismiss();
            }
        });
        return cancelConfirmDlg;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Every ready-resume reloads from page 0.
        requestRefreshData();
    }

    @Override
    public void onItemClick(EleStudyListItem item) {
        toStudyDdeil(item);
    }


    /**
     * Views are found before initListener and setView use them, and bindDefer runs last so its
     * callback finds the views ready.
     */
    @Override
    protected void afterCreate(Bundle bundle) {
        CloudAtlasUtil.eventMyStudyListStarting(getActivity(), getString(R.string.ele_my_list_starting));
        initView();
        initListener();
        setView();
        bindDefer();
    }

    private String groupName = "course_barrier_group";

    private void bindDefer() {
        // defer makes the store call at subscribe time on the IO scheduler, and results arrive on
        // the main thread. Each emission replaces the list wholesale. isCanPage is not recomputed
        // here, and errors are only printed.
        Observable.defer(new Func0<Observable<PagerResultUserStudyUnitVo>>() {
            @Override
            public Observable<PagerResultUserStudyUnitVo> call() {
                return PagerResultUserStudyUnitVoStore.get().bindWithoutExam(groupName, status);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PagerResultUserStudyUnitVo>transformer())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        if (pagerResultUserStudyUnitVo != null) {
                            data.clear();
                            dataList.clear();
                            // Both lists were just cleared, so data.size() is 0 here and the
                            // footer depends only on the item count against the page size and the
                            // total.
                            setBottomState(pagerResultUserStudyUnitVo, page_Size);
                            if (pagerResultUserStudyUnitVo.getItems() == null || pagerResultUserStudyUnitVo.getItems().size() == 0) {
                                showEmpty();
                            } else {
                                showContent(pagerResultUserStudyUnitVo.getItems());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void initView() {
        eleMyStudyCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_fl_common_state_learning);
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Built over the shared data list so setView can attach it before any result arrives.
        mAdapter = new EleStudyMineLearningAdapter(getActivity(), data, this);
    }

    private void initListener() {
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posts the count-refresh event before reloading from page 0.
                EventBus.postEvent("event_refresh_my_study_status_count");
                requestRefreshData();
            }
        });

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops on the final adapter position with
                // footer state 3 and isCanPage set. For example, with 16 items and last visible
                // position 15, 15 + 1 == 16 triggers. Setting state 0 first keeps later idle
                // events from firing again until a result resets it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getLoadState() == 3 && isCanPage) {
                    mAdapter.setBottomState(0);
                    mPageNo++;
                    requestSearchLoadMore();
                }
            }
        });
    }

    private void setView() {
        eleMyStudyCommonStateView.setEmptyTipString1(getString(R.string.ele_mystudy_mine_learning_nodata));
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(mLinearLayoutManager);
        // Divider drawn in the list background color with a 15dp dimension, along the layout
        // manager's orientation.
        CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getActivity(), mLinearLayoutManager.getOrientation(),
                R.color.ele_mystudy_pltCourseStudyListBackground, (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);
        if (isShowHeaderView) {
            mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
            mHeaderView.setVisibility(View.VISIBLE);
            initHeader();
        }
    }

    private void initHeader() {
        mHeaderView.bindLeftView((String) null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header's left button closes the hosting activity.
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(R.string.ele_mystudy_optional_course);
    }

    /**
     * @description 分页获取学习中的数据
     */
    private void requestData() {
        // Requests page mPageNo of page_Size units for status and groupName; the result is handled
        // on the main thread.
        PagerResultUserStudyUnitVoStore.get().getUserStudyUnitVoListWithoutExam(status, groupName, page_Size, mPageNo)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PagerResultUserStudyUnitVo>transformer())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        if (pagerResultUserStudyUnitVo != null) {
                            // Page 0 clears both lists so a refresh replaces the rows instead of
                            // appending to them.
                            if (mPageNo == 0) {
                                data.clear();
                                dataList.clear();
                            }

                            // A null item list or a total of zero leaves the list and footer
                            // unchanged, with the refresh indicator stopped. A refresh that
                            // returns nothing shows the cleared list and the empty state.
                            if (pagerResultUserStudyUnitVo.getItems() == null || pagerResultUserStudyUnitVo.getTotalCount() == 0) {
                                if (mPageNo == 0) {
                                    mAdapter.setData(data);
                                    mAdapter.notifyDataSetChanged();
                                    showEmpty();
                                }
                            } else {
                                // Both run before showContent appends, so setBottomState compares
                                // the total against the rows held before this page.
                                isCanPage = CommonUtils.isCanPage(pagerResultUserStudyUnitVo.getTotalCount(), page_Size);
                                setBottomState(pagerResultUserStudyUnitVo, page_Size);
                                showContent(pagerResultUserStudyUnitVo.getItems());
                            }

                            // The refresh spinner is stopped on every outcome, null result
                            // included.
                            dismissRefresh();
                        } else {
                            dismissRefresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                        // The failure state is shown only when no rows exist, so rows from earlier
                        // pages stay visible; footer state 1 lets onBottomLoadMoreClick retry.
                        if (data.size() == 0) {
                            showLoadFail();
                        }
                        mAdapter.setBottomState(1);
                        dismissRefresh();
                    }
                });
    }

    private void setBottomState(final PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo, int count) {

        // Treats the page as the last one when it is empty, shorter than count, or when total
        // equals the rows held plus this page. For example, total 30 with 15 held and 15 new gives
        // 30 == 15 + 15, which is last. On a last page the footer gets 2 if isCanPage, else 3; any
        // other page gets 3.
        if (pagerResultUserStudyUnitVo.getItems().isEmpty() || pagerResultUserStudyUnitVo.getItems().size() < count
                || pagerResultUserStudyUnitVo.getTotalCount() == (data.isEmpty() ? 0 : data.size()) + pagerResultUserStudyUnitVo.getItems().size()) {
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
     * @description 请求加载更多
     */
    private void requestSearchLoadMore() {
        requestData();
    }

    /**
     * @description 重新初始化并请求数据
     */
    private void requestRefreshData() {
        // Resetting the page first makes requestData take its page-0 clearing branch.
        mPageNo = 0;
        requestData();
    }

    private void toStudyDdeil(EleStudyListItem item) {
        // The analytics event is recorded before the null type check, so it fires even when
        // nothing opens.
        CloudAtlasUtil.eventMyStudyCourseStart(getActivity(), getString(R.string.ele_my_course_start));
        if (item.getObjectType() == null) {
            return;
        }
        if (item.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
            // With an empty component URI it falls back to a direct API call with the object id;
            // otherwise it opens the URI with the id appended.
            String uri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
            if (TextUtils.isEmpty(uri)) {
                ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).doAPICallWithActivity(getActivity(), item.getObjectId());
            } else {
                AppFactory.instance().goPage(getActivity(), uri + item.getObjectId());
            }

        } else if (item.getObjectType() == StudyTypeItem.TYPE_TRAIN) {

            callTrainCertification(item);
        }
    }

    /**
     * Continue flow: uses getCourseStudy(true). For training it opens the last-studied course when
     * its id is set, and otherwise opens the training certification.
     */
    public void toLastCourse(EleStudyListItem item) {
        CloudAtlasUtil.eventMyStudyCourseContinue(getActivity(), getString(R.string.ele_my_course_start));
        if (item == null || item.getObjectType() == null) {
            return;
        }
        //公共课
        if (item.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {

            String uri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true).getCmpUri();
            if (TextUtils.isEmpty(uri)) {
                ModuleCallFactory.getMyStudyFacade().getCourseStudy(true).doAPICallWithActivity(getActivity(), item.getObjectId());
            } else {
                AppFactory.instance().goPage(getActivity(), uri + item.getObjectId());
            }
        } else if (item.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
            if (item.getLastStudyCourseId() != null) {
                MethodProtocol courseStudyMothod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true);
                String uri = courseStudyMothod.getCmpUri();

                if (TextUtils.isEmpty(uri)) {
                    courseStudyMothod.doAPICallWithActivity(getActivity(), item.getLastStudyCourseId());
                } else {
                    AppFactory.instance().goPage(getActivity(), uri + item.getLastStudyCourseId());
                }
            } else {
                callTrainCertification(item);
            }
        }
    }

    private void callTrainCertification(EleStudyListItem item) {
        MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
        String uri = methodProtocol.getCmpUri();
        if (TextUtils.isEmpty(uri)) {
            // The API path passes both id and name, while the URI path appends only the id.
            methodProtocol.doAPICallWithActivity(getActivity(), item.getObjectId(), item.getObjectName());
        } else {
            AppFactory.instance().goPage(getActivity(), uri + item.getObjectId());
        }
    }

    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAppBarAllVisible) {
        this.isAppBarAllVisible = isAppBarAllVisible;
        mSrlContainer.setEnabled(this.isAppBarAllVisible);
    }

    private void requestForCancel(UserStudyUnitVo item) {
        //1:公开课，2：培训项目，3：其他
        int type = 3;
        // Any unit type other than these two keeps type 3.
        if ("auxo-train".equals(item.getUnitType())) {
            type = 2;
        } else if ("open-course".equals(item.getUnitType())) {
            type = 1;
        }

        // The success callback runs on the main thread, posts the count event, reloads from page 0
        // and shows a toast; a failure shows the error message.
        MyStudyStore.get().requestCancleRegister(item.getUnitId(), type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        EventBus.postEvent("event_refresh_my_study_status_count");
                        requestRefreshData();
                        Toast.makeText(getActivity(), getString(R.string.ele_mystudy_mine_cancle_signup_success), Toast.LENGTH_LONG).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });
    }

    @ReceiveEvents(name = "VtEventCmd")
    public void onCmd(String event, String content) {

        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Expects "learning,<position>". For example, "learning,2" splits into ["learning", "2"]
        // and opens the cancel dialog for dataList index 2 when deletion is supported and 2 is in
        // range; other contents are ignored.
        String[] params = content.split(",");
        if (params.length == 2 && "learning".equals(params[0])) {
            int position = Integer.parseInt(params[1]);
            if (AppFactoryConfWrapper.get().isLearningDeleteSupport() && position >= 0 && position < dataList.size()) {
                showCandleDialog(dataList.get(position));
            }
        }

    }

    @ReceiveEvents(name = "event_on_study_status_studying_count_changed")
    public void onStudingCuntChanged() {
        // Any change to the studying count reloads the list from page 0.
        requestRefreshData();
    }

}
