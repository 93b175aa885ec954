/*
 * Shows a paged list of exam study units in a RecyclerView, with pull-to-refresh, load-more on
 * scroll and a state view for the loading, empty and failed cases. afterCreate finds the views,
 * then subscribes to a bound store stream and sends the first page request. Both paths feed
 * showContent, which converts the items into LearningUnit rows and appends them to one shared list
 * that the adapter renders. Paging is coordinated by pageNo and the adapter's integer bottom
 * state: a refresh resets pageNo to 0 so the callback clears the list. Scrolling to the end while
 * the state is 3 bumps pageNo and requests the next page.
 */
package com.nd.hy.android.elearning.mystudy.view.exam;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.base.FragmentBuilder;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.onBottomClickListener;
import com.nd.hy.android.elearning.mystudy.view.exam.adapter.EleMyStudyExamCenterListAdapter;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class EleMyStudyExamCenterFragment extends BaseFragment
        implements BaseViewBridge<PagerResultUserStudyUnitVo>, SwipeRefreshLayout.OnRefreshListener, onBottomClickListener, View.OnClickListener{

    private SwipeRefreshLayout mSrlContainer;
    private EleMyStudyCommonStateView mCommonStateView;
    private RecyclerView mRvList;
    protected SimpleHeader mHeaderView;

    private LinearLayoutManager mLayoutManager;
    private EleMyStudyExamCenterListAdapter mAdapter;
    /**
     * Created on first use by getExamListObserver and reused after that.
     */
    private Observer<PagerResultUserStudyUnitVo> mExamObserver;

    /**
     * Zero-based page index sent to the store. It is reset to 0 by a refresh and incremented
     * before each scroll-triggered load.
     */
    private int pageNo = 0;
    /**
     * Also the threshold in setBottomState: a page with fewer items than this marks the end of the
     * list.
     */
    private int pageSize = 15;

    @Restore(value = "IS_SHOW_TITLE_BAR")
    private boolean isShowTitleBar;

    private List<UserStudyUnitVo> dataList = new ArrayList<>();
    /**
     * The same instance is given to the adapter at construction and again through setData. It is
     * cleared for page 0 and for each bound emission, and appended to by showContent.
     */
    private List<LearningUnit> data = new ArrayList<>();

    /**
     * Updated on every scroll and read when scrolling stops, to detect that the last item is
     * visible.
     */
    private int lastVisibleItem;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    private boolean isCanPage = false;
    /**
     * The same group name is passed to the page request and to the bound stream.
     */
    private String groupName = "exam_group";


    public static EleMyStudyExamCenterFragment newInstance() {

        return (EleMyStudyExamCenterFragment) FragmentBuilder
                .create(new EleMyStudyExamCenterFragment())
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_myexam_list_fragment;
    }

    /**
     * initView must run first because initList and initEvents use the views it finds. The bound
     * stream is subscribed before the first request is sent.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initList();
        initEvents();
        bindDefer();
        requestData();
    }

    /**
     * Fetches page pageNo on the IO scheduler and handles the result on the main thread. With
     * pageNo 0 the rows are replaced; with pageNo 2 up to 15 more rows are appended to the
     * existing ones.
     */
    private void requestData() {
        PagerResultUserStudyUnitVoStore.get().getUserStudyUnitVoListOnlyExam(groupName, pageSize, pageNo)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo vo) {
                        if(vo!= null){
                            // Only the first page clears the list, so later pages extend it.
                            if(pageNo == 0){
                                data.clear();
                            }
                            // A null item list or zero total shows the empty view on the first
                            // page; on later pages only the spinner is stopped.
                            if(vo.getItems() != null && vo.getTotalCount() != 0 ){
                                isCanPage = CommonUtils.isCanPage(vo.getTotalCount() , pageSize);
                                setBottomState(vo);
                                showContent(vo);
                            } else if (pageNo == 0) {
                                // Rebinds the adapter to the now-cleared list so stale rows
                                // disappear before the empty view is shown.
                                mAdapter.setData(data);
                                mAdapter.notifyDataSetChanged();
                                showEmpty();
                            }
                            dismissRefresh();

                        }else {
                            dismissRefresh();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The failure view is shown only when no rows exist; otherwise the rows
                        // stay visible.
                        if (data.size() == 0) {
                            showLoadFail();
                        }
                        // State 1 enables the retry in onBottomMoreClick. pageNo was already
                        // incremented by the scroll handler, so a retry asks for the same page
                        // again.
                        mAdapter.setBottomState(1);
                        dismissRefresh();
                    }
                });
    }

    private void bindDefer() {
        // defer postpones the bindOnlyExam call until subscription, so the call itself runs on the
        // IO scheduler.
        rx.Observable.defer(new Func0<rx.Observable<PagerResultUserStudyUnitVo>>() {
            @Override
            public rx.Observable<PagerResultUserStudyUnitVo> call() {
                return PagerResultUserStudyUnitVoStore.get().bindOnlyExam(groupName);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo vo) {
                        if(vo!= null){
                            // Each emission is treated as the complete list: old rows are dropped
                            // before the new items are appended.
                            data.clear();
                            if(vo.getItems()== null || vo.getItems().size() == 0 ){
                                showEmpty();
                            }else {
                                setBottomState(vo);
                                showContent(vo);
                            }
                            
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed; the UI state is left as it was.
                        throwable.printStackTrace();
                    }
                });
    }

    private void initHeaderView() {
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(R.string.ele_mystudy_study_mine_myevaluation);
    }

    /**
     * Builds the observer once and returns the cached one on later calls.
     */
    private Observer<PagerResultUserStudyUnitVo> getExamListObserver() {
        if (mExamObserver == null) {
            mExamObserver = new Observer<PagerResultUserStudyUnitVo>() {

                @Override
                public void onCompleted() {
                    // onNext and onError both end by calling this, so the refresh spinner stops
                    // after every outcome.
                    dismissRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    showSnackBar(e);
                    if (data.size() == 0) {
                        showLoadFail();
                    }
                    mAdapter.setBottomState(1);
                    onCompleted();
                }

                @Override
                public void onNext(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                    if(pagerResultUserStudyUnitVo!= null){
                        setBottomState(pagerResultUserStudyUnitVo);
                        showContent(pagerResultUserStudyUnitVo);

                    }
                    onCompleted();
                }
            };
        }
        return mExamObserver;
    }

    /**
     * Decides from the size of this page alone. With pageSize 15, a page of 15 items sets state 3
     * so scrolling can load more, while 7 items or an empty page set state 2.
     */
    private void setBottomState(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
        if (pagerResultUserStudyUnitVo.getItems().isEmpty() || pagerResultUserStudyUnitVo.getItems().size() < pageSize){
            mAdapter.setBottomState(2);
        }else {
            mAdapter.setBottomState(3);
        }
    }

    private void initEvents() {
        setOnRefreshListener(this);
        setLoadMoreListener();
    }

    private void loadMyExamList(boolean ifLoadMore) {

    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        // The adapter holds the same list instance that showContent fills.
        mAdapter = new EleMyStudyExamCenterListAdapter(getActivity() , data);
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setAdapter(mAdapter);

    }

    private void initView() {
        mSrlContainer = findViewCall(R.id.srl_container);
        mRvList = findViewCall(R.id.rv_exam_center_my_paper_list);
        mCommonStateView = findViewCall(R.id.ele_common_state);
        mHeaderView = findViewCall(R.id.mHeaderView);
        initHeaderView();

    }

    @Override
    public void onClick(View v) {

    }




    @Override
    public void onRefresh() {

        requestRefreshData();
    }

    private void setLoadMoreListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded here because the scroll-state callback does not receive positions.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling has stopped and the last adapter position is visible:
                // with 16 items, lastVisibleItem must be 15. The bottom state must also be 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && mAdapter.getLoadState() == 3) {
                    // Moving the state off 3 before requesting stops further idle events from
                    // sending duplicate requests.
                    mAdapter.setBottomState(0);
                    pageNo++;
                    requestLoadMore();
                }
            }
        });
    }

    @Override
    public void showLoading() {
        mCommonStateView.showLoading();

    }

    @Override
    public void showEmpty() {
        mCommonStateView.showEmpty();

    }

    @Override
    public void showContent(PagerResultUserStudyUnitVo data) {
        mCommonStateView.showContent();
        if(data!=null &&  data.getItems() != null ){
            // Appends instead of replacing; callers clear the list beforehand when a full reload
            // is meant.
            this.data.addAll(CommonUtils.convertData(data.getItems() , false , false , false));
        }
        mAdapter.setData(this.data);
        mAdapter.notifyDataSetChanged();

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
        mSrlContainer.setOnRefreshListener(listener);

    }

    @Override
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    @Override
    public void showLoadFail() {
        mCommonStateView.showLoadFail();

    }

    @Override
    public void showToast(String exception) {
        showSnackBar(exception);
    }

    @Override
    public void onBottomMoreClick() {
        // Only the state set after a failed request allows a tap to retry. pageNo is left
        // unchanged, so the failed page is requested again.
        if(1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestLoadMore();
        }
    }

    private void requestRefreshData() {
        // With pageNo 0 the request callback clears the rows before adding the fresh first page.
        pageNo = 0;
        requestData();

    }

    private void requestLoadMore() {
        requestData();

    }
}
