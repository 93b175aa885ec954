/*
 * Shows a course tab that works in one of two modes, chosen by the restored course property. With
 * no property, or one marked as open course, it shows a paged, filterable course list. Otherwise
 * it shows a special-training list whose total and done counts are filled in by a chained request.
 * afterCreate builds the search bar, the sort/filter header, the footer and the list, in that
 * order, and then starts the first load. Every reload goes through requestData, which resets or
 * keeps the shared pageIndex and dispatches by mode. Tag choices arrive either from the tag dialog
 * or from the jump event, and both end in a page-0 reload.
 */
package com.nd.sdp.android.opencourses.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.search.tag.dialogfragment.TagDialogFragment;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.OpenCoursesInitHelper;
import com.nd.sdp.android.opencourses.base.BaseOpenCourseFragment;
import com.nd.sdp.android.opencourses.base.CourseProperty;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.helper.ECourseManager;
import com.nd.sdp.android.opencourses.model.HasDoneItem;
import com.nd.sdp.android.opencourses.model.HasDoneList;
import com.nd.sdp.android.opencourses.model.OpenCourseEntry;
import com.nd.sdp.android.opencourses.model.OpenCourseListItem;
import com.nd.sdp.android.opencourses.model.SpecialTrainEntry;
import com.nd.sdp.android.opencourses.model.SpecialTrainItemEntry;
import com.nd.sdp.android.opencourses.model.TotalQuestionList;
import com.nd.sdp.android.opencourses.utils.EleOpenCourseDialogUtil;
import com.nd.sdp.android.opencourses.view.widget.OpenCourseSortTypeView;
import com.nd.sdp.android.opencourses.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 开放课程Tab页
 */
public class OpenCourseFragment extends BaseOpenCourseFragment implements SwipeRefreshLayout.OnRefreshListener, OpenCourseSortTypeView.TypeListener {
    /**
     * Passed to the tag dialog through setCustomType so the dialog gets this module's custom tag
     * type.
     */
    private static final String CUSTOM_TYPE = "auxo-open-course";//选择标签自定义type

    /**
     * Used both as the request page size and in the page arithmetic after each response; changing
     * it changes when paging stops.
     */
    private static final int PAGE_SIZE = 20;
    private static final String SEPARATOR = " • ";

    /**
     * Filled from the argument key "COURSE_PROPERTY", the same key newInstance writes. When it is
     * null, every mode check treats the fragment as the open-course list.
     */
    @Restore("COURSE_PROPERTY")
    CourseProperty mCourseProperty;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private View mLlTitle;
    private View mRlSearchCourse;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private List<OpenCourseListItem> mCourseList = new ArrayList<>();
    private List<SpecialTrainItemEntry> mSpecialTrainItems = new ArrayList<>();
    private List<String> tags = new ArrayList<>();
    /**
     * Holds the app key seen at creation or at the last resume, so onReadyResume can record a new
     * key when it changes.
     */
    private String mTmpAppKey;//用来判断appKey是否更新
    private boolean isOpen = false;
    /**
     * Set when a tag or sort comes from a jump (arguments or event); doScroll reads it once after
     * the first page arrives and clears it.
     */
    private boolean isJump = false;

    private View footerView;
    private RelativeLayout footerRootView;
    private TextView footerText;
    private ProgressBar footerProgressBar;

    /**
     * True while a load-more request is running; the scroll listener will not start another page
     * while it is set. Only toggleFooterView writes it.
     */
    private boolean isLoadingMore = false;
    /**
     * Status filter sent with every open-course request; onStatusTypeChanged reloads only when it
     * actually changes.
     */
    private int statusType = 1;
    private int sortType = 0;
    /**
     * Index of the next page to request: requestData sets it to 0 for a refresh, and each
     * open-course response advances it while pages remain.
     */
    private int pageIndex;
    /**
     * Server total from the last open-course response; compared with mCourseList.size() to decide
     * whether more pages exist.
     */
    private int totalCount;
    private OpenCourseSortTypeView courseSortTypeView;

    /**
     * A null property is allowed and gives the open-course mode, because every mode check accepts
     * a null property.
     */
    public static final OpenCourseFragment newInstance(@Nullable CourseProperty courseProperty) {
        OpenCourseFragment instance = new OpenCourseFragment();
        Bundle args = new Bundle();
        args.putSerializable("COURSE_PROPERTY", courseProperty);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Does nothing before initListView has run, because mSwipeRefreshLayout is still null
        // then.
        if (mSwipeRefreshLayout != null) {
            if (mCourseProperty == null || mCourseProperty.isOpenCourse()) {
                // If the spinner was left running when the fragment paused, the load is restarted
                // on resume; otherwise only the current app key is noted.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    reFreshTagAndList();
                } else {
                    if (mTmpAppKey == null || !mTmpAppKey.equals(AppFactoryConf.getAppKey())) {
                        //记录新的appKey
                        mTmpAppKey = AppFactoryConf.getAppKey();
                    }
                }
            } else {
                // Special-training mode reloads its whole tree on every resume, so counts done
                // elsewhere show up.
                onRefresh();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_oc_frg_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mTmpAppKey = AppFactoryConf.getAppKey();
        // A tag id or sort id in the arguments preselects the filter and marks the load as a jump.
        // A non-numeric sort id makes Integer.valueOf throw NumberFormatException here.
        if (mCourseProperty != null) {
            String tagId = mCourseProperty.getTagId();
            if (!TextUtils.isEmpty(tagId)) {
                isJump = true;
                tags = new ArrayList<>();
                tags.add(tagId);
            }
            String sortId = mCourseProperty.getSortId();
            if (!TextUtils.isEmpty(sortId)) {
                isJump = true;
                sortType = Integer.valueOf(mCourseProperty.getSortId());
            }
        }
        // Order matters: the header view and the footer view must exist before initListView adds
        // them to the adapter. reFreshTagAndList needs mSwipeRefreshLayout, which initListView
        // sets.
        initSearchCourseView();
        //初始化Type按钮
        initTypeView();
        initFooterView();
        initListView();
        //加载课程数据
        reFreshTagAndList();
    }

    @ReceiveEvents(name = "EVENT_TAG_KEY_RETURN")
    private void appKeyGet() {
    }

    /**
     * 初始化搜索框
     */
    private void initSearchCourseView() {
        mLlTitle = getView().findViewById(R.id.ll_title_box);
        mRlSearchCourse = getView().findViewById(R.id.rl_search_box);
        //判断该Activity的parent activity 是否为 IContainInterface
        Activity activity = getActivity().getParent();
        if (activity == null || !(activity instanceof IContainInterface)) {
            mRlSearchCourse.setVisibility(View.GONE);
            // Standalone, the title bar with a back button that finishes the activity is shown
            // only when this fragment's view sits directly in the vw_container view; otherwise
            // both bars are hidden.
            if (getView().getParent() != null
                    && getView().getParent() instanceof View
                    && ((View) getView().getParent()).getId() == R.id.vw_container) {
                mLlTitle.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                mLlTitle.setVisibility(View.VISIBLE);
            } else {
                mLlTitle.setVisibility(View.GONE);
            }
        } else {
            mLlTitle.setVisibility(View.GONE);
            if (mCourseProperty != null && mCourseProperty.isHasSearchCourse()) {
                //跳转课程搜索
                mRlSearchCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ECourseManager.startMyStudySearch(getActivity());
                    }
                });
                mRlSearchCourse.setVisibility(View.VISIBLE);
            } else {
                mRlSearchCourse.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 处理 标签选择改变事件
     *
     * @param selectTagIds                 标签资源id
     * @param allTagInSingleClassification 未使用
     */
    private void handleTagSelectChangedEvent(List<String> selectTagIds, String allTagInSingleClassification) {
        // A null selection keeps the previous tags. A non-null one is stored as the same list
        // object the dialog handed over, not a copy.
        if (selectTagIds != null) {
            tags = selectTagIds;
        }
    }

    /**
     * 初始化类型view
     */
    private void initTypeView() {
        courseSortTypeView = new OpenCourseSortTypeView(getActivity());
        //监听type类型切换
        courseSortTypeView.setSortTypeChangeListener(this);
        courseSortTypeView.setFilterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示标签选择框
                showTagDialog();
            }
        });
        // Special-training mode limits the header to sort type 1 and sets sortType to match,
        // because toggleTypeView later re-applies sortType to the header.
        if (mCourseProperty != null && !mCourseProperty.isOpenCourse()) {
            //专题培训只显示一种排序类型
            ArrayList<Integer> showType = new ArrayList<>();
            showType.add(1);
            courseSortTypeView.setShowType(showType);
            courseSortTypeView.showRightButton();
            courseSortTypeView.updateSortTypeSilence(1);
            sortType = 1;
        }

    }

    /**
     * @param flag 是否显示类型view
     */
    private void toggleTypeView(boolean flag) {
        courseSortTypeView.setVisibility(flag ? View.VISIBLE : View.GONE);
        // Re-syncs the header with sortType, which afterCreate may already have set from a jump
        // sort id.
        updateSortTypeView(sortType);
    }

    /**
     * 初始化adapter底部view，主要用于显示是否加载完成
     */
    private void initFooterView() {
        // Inflated with no parent; the list adds it as an adapter footer only in open-course mode.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_oc_footer_view, null);
        footerRootView = (RelativeLayout) footerView.findViewById(R.id.oc_footer_view);
        footerText = (TextView) footerView.findViewById(R.id.tv_foot_message);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
    }

    private void toggleFooterView(boolean flag, boolean isLoading) {
        footerRootView.setVisibility(flag ? View.VISIBLE : View.GONE);
        // Besides showing or hiding the footer, this is the only place isLoadingMore changes, so
        // every path that ends a load calls it with false.
        isLoadingMore = isLoading;//isLoading表示是否加载更多
        if (flag) {
            // When the list does not fill the screen, the footer is made INVISIBLE rather than
            // GONE, so it keeps its space but the "no more data" text is not shown under a short
            // list.
            if (isContentOverScreen()) {
                footerRootView.setVisibility(View.VISIBLE);
            } else {
                footerRootView.setVisibility(View.INVISIBLE);
            }
            if (isLoading) {
                //正在加载
                footerProgressBar.setVisibility(View.VISIBLE);
                footerText.setText(AppContextUtil.getString(R.string.ele_oc_loading));
            } else {
                //已经加载完成
                footerProgressBar.setVisibility(View.GONE);
                footerText.setText(AppContextUtil.getString(R.string.ele_oc_no_more_data));
            }
        }
    }

    private boolean isContentOverScreen() {
        //是否显示footer
        int h = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        // Uses the server totalCount, not the loaded list size, so while pages are still missing
        // the count differs from what is on screen and this returns true.
        int itemCount = totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount();
        if (h != itemCount) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 初始化课程列表
     */
    private void initListView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.el_oc_swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rl_contents);

        // The mode is fixed here at creation; requestData uses the same test to pick the matching
        // request.
        if (mCourseProperty == null || mCourseProperty.isOpenCourse()) {
            initOpenCourseListView();
        } else {
            initSpecialTrainListView();
        }
    }

    /**
     * 初始化开放课程列表
     */
    private void initOpenCourseListView() {
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        OpenCourseListIntermediary intermediary = new OpenCourseListIntermediary(mCourseList, getActivity());
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, intermediary);
        mAdapter.addHeader(courseSortTypeView);
        toggleTypeView(true);
        mAdapter.addFooter(footerView);
        // The footer starts hidden and not loading, which leaves isLoadingMore false so the first
        // scroll can trigger paging.
        toggleFooterView(false, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        //添加滑动监听--滚动加载
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //可见的最后一个item seq
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                //recyclerView加载到头
                int itemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                // A page is fetched only when scrolling stops at the bottom, no load is running,
                // and the server total exceeds what is loaded. Once everything is loaded, any
                // scroll state shows the "no more data" footer.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= itemCount - 1 && !isLoadingMore) {
                    // 加载更多
                    if (totalCount > mCourseList.size() && !isLoadingMore) {
                        toggleFooterView(true, true);
                        requestData(true);
                    } else if (totalCount == mCourseList.size()) {
                        //已经加载完成
                        toggleFooterView(true, false);
                    }
                } else if (totalCount == mCourseList.size()) {
                    //已经加载完成
                    toggleFooterView(true, false);
                }

            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化专题培训列表
     */
    private void initSpecialTrainListView() {
        // Special-training mode adds no footer and installs no scroll listener, because that list
        // is loaded in a single chained request without paging.
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        SpecialTrainListIntermediary intermediary = new SpecialTrainListIntermediary(mSpecialTrainItems, getActivity());
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, intermediary);
        mAdapter.addHeader(courseSortTypeView);
        toggleTypeView(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 从新拉取标签和列表数据，包含：标签、课程列表
     */
    private void reFreshTagAndList() {
        //若未在加载状态，刷新下拉列表
        if (mSwipeRefreshLayout != null) {
            //设置刷新状态
            if (!mSwipeRefreshLayout.isRefreshing()) {
                // Only switched on if not already spinning, so a pull-to-refresh that is already
                // animating is not restarted.
                mSwipeRefreshLayout.setRefreshing(true);
            }
            // Scrolls back to the top before the reload so that page 0 replaces the list from the
            // top.
            mRecyclerView.scrollToPosition(0);
            onRefresh();
        }
    }

    /**
     * 获取数据
     *
     * @param isLoadMore 是否加载更多
     */
    private void requestData(boolean isLoadMore) {
        // A load-more keeps pageIndex, which the previous response already advanced to the next
        // page. A refresh restarts at page 0, and the success handler then clears the old list.
        if (!isLoadMore) {
            pageIndex = 0;
        }
        // The spinner also runs during load-more; the open-course handlers switch it off on
        // success and on error.
        mSwipeRefreshLayout.setRefreshing(true);
        if (mCourseProperty == null || mCourseProperty.isOpenCourse()) {
            requestOpenCourseData();
        } else {
            loadPrTrainData();
        }
    }

    /**
     * 加载开放课程网络数据
     */
    private void requestOpenCourseData() {
        // The tag list is copied into the array form the service call takes; an empty list sends
        // no tags.
        String[] tagIds = new String[tags.size()];
        for (int i = 0; i < tagIds.length; i++) {
            tagIds[i] = tags.get(i);
        }
        // The request runs on the IO scheduler and its results are delivered on the main thread,
        // because the handlers touch views and the adapter.
        getDataLayer().getCourseService().getOpenCourseList(PAGE_SIZE, pageIndex, tagIds, sortType, statusType)
                .compose(this.<OpenCourseEntry>transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<OpenCourseEntry>() {
                            @Override
                            public void call(OpenCourseEntry openCourseEntry) {
                                // Paging example with totalCount 45: 45 / 20 = 2, so after page 0
                                // the index becomes 1, after page 1 it becomes 2, and after page 2
                                // it stays at 2. Meanwhile the list grows to 45 and the scroll
                                // listener stops asking for more.
                                totalCount = openCourseEntry.getTotalCount();
                                // pageIndex is still the page just received at this point, so a
                                // value of 0 means this was a refresh and the old rows are
                                // dropped.
                                if (pageIndex == 0) {
                                    mCourseList.clear();
                                }
                                if (pageIndex < (totalCount / PAGE_SIZE)) {
                                    //递增加载下一页
                                    pageIndex++;
                                }
                                toggleFooterView(false, false);
                                mSwipeRefreshLayout.setRefreshing(false);
                                List<OpenCourseListItem> mRemoteList = openCourseEntry.getOpenCourseItemList();

                                // When both the loaded list and the reply are empty, one entry
                                // with course id "no_item" is added so the list can show the empty
                                // page. totalCount is then 0, which is less than the size of 1, so
                                // no further page is requested.
                                if (mCourseList.isEmpty() && mRemoteList.isEmpty()) {
                                    //加载空页面
                                    OpenCourseListItem openCourseListItem = new OpenCourseListItem();
                                    openCourseListItem.setCourseId("no_item");
                                    mCourseList.add(openCourseListItem);

                                } else {
                                    mCourseList.addAll(mRemoteList);
                                }
                                mAdapter.notifyDataSetChanged();
                                doScroll();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the list keeps its rows and pageIndex stays where it
                                // was, so the next scroll to the bottom retries the same page.
                                toggleFooterView(false, false);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        }
                );
    }


    /**
     * 加载专题培训数据，并刷新 各级列表树 的总试题数、已做题数
     */
    private void loadPrTrainData() {
        // Steps run in sequence: fetch the training tree, fetch question totals per type, then
        // fetch completion records, merging each result into mSpecialTrainItems before the next
        // request.
        getDataLayer().getCourseService().getSpecialTrainList(OpenCoursesInitHelper.getPrProjectId())
                .compose(this.<SpecialTrainEntry>transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<SpecialTrainEntry, Observable<TotalQuestionList>>() {
                    @Override
                    public Observable<TotalQuestionList> call(SpecialTrainEntry specialTrainEntry) {
                        // The old tree is cleared first. A null or empty reply then ends the chain
                        // with no items, and onCompleted still refreshes the adapter and stops the
                        // spinner, so the list shows empty.
                        mSpecialTrainItems.clear();
                        if (specialTrainEntry == null) {
                            return Observable.<TotalQuestionList>empty();
                        }
                        List<SpecialTrainItemEntry> items = specialTrainEntry.getItems();
                        if (items == null || items.isEmpty()) {
                            return Observable.<TotalQuestionList>empty();
                        }
                        mSpecialTrainItems.addAll(items);

                        return getDataLayer().getCourseService().getSpecialTrainTotalCount(OpenCoursesInitHelper.getPrProjectId(), "type", "");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<TotalQuestionList>() {
                    @Override
                    public void call(TotalQuestionList totalQuestionList) {
                        if (totalQuestionList != null) {
                            // Totals are written before completion records are fetched, so the
                            // rows already carry totals if the later request fails.
                            setPrTotalCount(totalQuestionList.getItems());//设置试卷总数
                        }
                    }
                })
                .flatMap(new Func1<TotalQuestionList, Observable<HasDoneList>>() {
                    @Override
                    public Observable<HasDoneList> call(TotalQuestionList totalQuestionList) {
                        // With no question totals, the done-count request is skipped and the chain
                        // completes, leaving done counts unset.
                        if (totalQuestionList == null || totalQuestionList.getItems() == null || totalQuestionList.getItems().isEmpty()) {
                            return Observable.<HasDoneList>empty();
                        }
                        return getDataLayer().getCourseService().getSpecialTrainHasDoneCount(OpenCoursesInitHelper.getPrProjectId(), "complete", 0, 0L, 0, 100);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<HasDoneList>() {
                    @Override
                    public void call(HasDoneList hasDoneList) {
                        if (hasDoneList != null) {
                            setPrHasDoneCount(hasDoneList.getItems());//设置已做数
                        }
                    }
                })
                .subscribe(
                        new Action1<HasDoneList>() {
                            @Override
                            public void call(HasDoneList hasDoneList) {
                                // The adapter is refreshed on each emitted done list; the spinner
                                // is stopped only in onCompleted or onError.
                                mAdapter.notifyDataSetChanged();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On error the tree keeps whatever earlier steps had already
                                // cleared or filled, and stopping the spinner leaves that state on
                                // screen.
                                toggleFooterView(false, false);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        },
                        new Action0() {
                            @Override
                            public void call() {
                                // Also runs when an earlier step returned an empty stream, so the
                                // cleared or partly filled tree is always redrawn.
                                mAdapter.notifyDataSetChanged();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                );
    }

    /**
     * 设置已做
     *
     * @param items 已做记录
     */
    private void setPrHasDoneCount(List<HasDoneItem> items) {
        // A null or empty record list leaves every row's existing done count unchanged.
        if (items != null && !items.isEmpty()) {
            for (SpecialTrainItemEntry specialTrainItem : mSpecialTrainItems) {
                // A parent row counts the completed records of all its children. For example,
                // children A and B with records (A, complete 1), (A, complete 0), (B, complete 1)
                // give a parent count of 2.
                if (specialTrainItem.getChildren() != null && !specialTrainItem.getChildren().isEmpty()) {
                    int hasDoneCount = 0;
                    for (SpecialTrainItemEntry itemEntry : specialTrainItem.getChildren()) {

                        for (HasDoneItem hasDoneItem : items) {
                            if (itemEntry.getIdentifier().equals(hasDoneItem.getData().getTypeId())) {
                                if (hasDoneItem.getData().getCompleteState() == 1) {
                                    hasDoneCount++;
                                }
                            }
                        }
                    }
                    specialTrainItem.setHasDoneCount(hasDoneCount);
                } else {
                    // A row without children counts only the records whose type id equals its own
                    // identifier and whose completeState is 1.
                    int hasDoneCount = 0;
                    for (HasDoneItem hasDoneItem : items) {
                        if (specialTrainItem.getIdentifier().equals(hasDoneItem.getData().getTypeId())) {
                            if (hasDoneItem.getData().getCompleteState() == 1) {
                                hasDoneCount++;
                            }
                        }
                    }
                    specialTrainItem.setHasDoneCount(hasDoneCount);
                }
            }
        }

    }

    /**
     * 设置试卷总数
     *
     * @param items 各类型试题数
     */
    private void setPrTotalCount(List<TotalQuestionList.TotalQuestionItem> items) {
        // A null or empty list leaves every row's existing total unchanged.
        if (items != null && !items.isEmpty()) {
            for (SpecialTrainItemEntry specialTrainItem : mSpecialTrainItems) {
                if (specialTrainItem.getChildren() != null && !specialTrainItem.getChildren().isEmpty()) {
                    // This local totalCount hides the paging field of the same name, so the paging
                    // total is not touched here.
                    int totalCount = 0;
                    for (SpecialTrainItemEntry itemEntry : specialTrainItem.getChildren()) {

                        for (TotalQuestionList.TotalQuestionItem totalQuestionItem : items) {
                            if (itemEntry.getIdentifier().equals(totalQuestionItem.getTarget())) {
                                // A parent row sums the counts of all its children's targets; for
                                // example, children A (10) and B (5) give 15.
                                totalCount += totalQuestionItem.getCount();
                            }
                        }
                    }
                    specialTrainItem.setTotalCount(totalCount);
                } else {
                    // A row without children takes the count of the matching target. If several
                    // targets match, the last one wins; if none match, the old value stays.
                    for (TotalQuestionList.TotalQuestionItem totalQuestionItem : items) {
                        if (specialTrainItem.getIdentifier().equals(totalQuestionItem.getTarget())) {
                            specialTrainItem.setTotalCount(totalQuestionItem.getCount());
                        }
                    }
                }
            }
        }

    }

    //======================搜索筛选======================

    /**
     * 学习状态
     *
     * @param statusType 学习状态类型
     */
    @Override
    public void onStatusTypeChanged(int statusType) {
        // Reloads only when the status really changes, but always scrolls to the top.
        if (this.statusType != statusType) {
            this.statusType = statusType;
            courseSortTypeView.updateStatusTypeSilence(statusType);
            requestData(false);
        }
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 排序
     *
     * @param type 排序类型
     */
    @Override
    public void onSortTypeChanged(int type) {
        // Unlike the status handler, this reloads page 0 even when the same sort type is chosen
        // again.
        updateSortTypeView(type);
        requestData(false);
        mRecyclerView.scrollToPosition(0);
    }

    private void updateSortTypeView(int type) {
        // Stores the type that requestOpenCourseData sends and updates the header without calling
        // back into this listener.
        sortType = type;
        //同步选择类型
        courseSortTypeView.updateSortTypeSilence(type);
    }

    //======================刷新加载======================

    @Override
    public void onRefresh() {
        // Shared by pull-to-refresh, resume, jump and reFreshTagAndList; always restarts from page
        // 0.
        requestData(false);
    }

    /**
     * 按指定标签、排序类型刷新列表
     *
     * @param params tag 或者 select类型
     */
    @ReceiveEvents(name = "OPEN_COURSE_JUMP_TAG_FILTER")
    private void doJump(String[] params) {
        Logger.d(getClass(), "enter doJump()");
        isJump = true;
        // A jump replaces the tag selection: params[0] becomes the only tag, and an empty value or
        // the literal string "null" leaves no tag filter.
        tags.clear();
        if (params != null && params.length >= 1 && !TextUtils.isEmpty(params[0]) && !params[0].trim().equals("null")) {
            tags.add(params[0]);
        }
        if (params != null && params.length >= 2 && !TextUtils.isEmpty(params[1]) && !params[1].trim().equals("null")) {
            // params[1] sets the sort type only if it is present and not "null". A non-numeric
            // value makes Integer.valueOf throw NumberFormatException.
            sortType = Integer.valueOf(params[1]);
            courseSortTypeView.updateSortTypeSilence(sortType);
        }
        if (courseSortTypeView != null) {
            courseSortTypeView.refreshFilter(tags);
        }
        onRefresh();
    }

    private void doScroll() {
        // Runs once after a successful open-course load and clears the jump flag, so only the
        // first load after a jump reaches the height check below.
        if (isJump) {
            isJump = false;
            //可见的最后一个item seq
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            //recyclerView加载到头
            int itemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
            //开放课程item高度总和--滑动区域
            int itemSum = AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_list_item_course_height) * mAdapter.getIntermediaryItemCount()
                    + AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_float_height);
            if (lastVisibleItem < itemCount - 1) {
                // 列表未显示到底且内容高度超出可见区域时延迟执行
                if (itemSum >= getView().getMeasuredHeight()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 150);

                }
            }

        }
    }

    /**
     * 显示 Tag 选择Dialog
     */
    private void showTagDialog() {
        // The current tags are handed to the dialog as its preselection.
        EleOpenCourseDialogUtil.safeShowDialogFragment(
                getFragmentManager(),
                new EleOpenCourseDialogUtil.IDialogBuilder<TagDialogFragment>() {
                    @Override
                    public TagDialogFragment build() {
                        TagDialogFragment dialogFragment = new TagDialogFragment();
                        dialogFragment.setSelectTagIds(tags);
                        dialogFragment.setOnSelectChangeListener(new TagDialogFragment.OnSelectChangeListener() {
                            @Override
                            public void onSelectChangeListener(List<String> selectTagIds) {
                                // A new selection updates the header's filter display, starts the
                                // spinner, stores the tags, scrolls to the top and reloads page 0,
                                // in that order.
                                if (courseSortTypeView != null) {
                                    courseSortTypeView.refreshFilter(selectTagIds);
                                }
                                if (!mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(true);
                                }
                                handleTagSelectChangedEvent(selectTagIds, "");
                                mRecyclerView.scrollToPosition(0);
                                requestData(false);
                            }
                        });
                        dialogFragment.setCustomType(CUSTOM_TYPE);
                        return dialogFragment;
                    }
                },
                toString()
        );
    }

}
