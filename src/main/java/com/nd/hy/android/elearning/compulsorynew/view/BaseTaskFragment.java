/*
 * Shows one kind of study task (today, this week, in progress or ended) as a paged list with
 * pull-to-refresh, load-more on scroll, and loading, empty and error states. afterCreate builds
 * the views and shows the loading state, and onReadyResume starts a database loader and a remote
 * fetch once a user is logged in. The remote call only returns a total count into mTotalCount; the
 * list itself is set only from the loader callback, which pushes it to the adapter. The scroll
 * listener, refresh, retry and bus events all go through remoteData with the current mPageIndex.
 * On the today page, setRetDot also turns the total and the tasks opened today into a red dot and
 * badge count.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.BadgetHelper;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.excption.BizException;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.TaskDetailActivity;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.FastClickUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TaskListTotalCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TodayTaskCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TodayTaskIsDragCache;
import com.nd.hy.android.elearning.compulsorynew.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import retrofit.RetrofitError;

import rx.functions.Action1;

/**
 * 任务Fragment基类
 */
public class BaseTaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Number for the task kind, set by intData (1 today, 2 week, 3 learning, 4 ended). It is the
     * TaskType value in the database query, part of the total-cache key and the page number sent
     * to the API. It stays 0 if no case matches.
     */
    int pageType = 0;

    /**
     * Read back from the argument that newInstance stores under the same key.
     */
    @Restore("task_type")
    TaskType type;

    /**
     * When true, the find-course button shows at start and on the empty view; showErr always hides
     * it.
     */
    @Restore("isFromMutualSub")
    boolean isFromMutual;

    boolean isShowFindCourse;
    /**
     * Whether the last failed request was a network failure; picks the error text and image in
     * showErr.
     */
    boolean isNetWoriErr;
    /**
     * Page size sent to the API, and the divisor loadMore uses to work out the next page index.
     */
    private static final int mPageSize = 50;
    ProgressBar mProgressBar;
    TextView mTvEmpty;
    ImageView mIvTaskSrc;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mTvFindCourse;
    TextView mTvTetry;
    NestedScrollView mVgEmptyContainer;
    protected TaskListInterMediary mInterMediary;
    protected RecyclerViewHeaderFooterAdapter mTaskListAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Rows from the last loader callback, possibly null; the scroll checks compare its size with
     * mTotalCount.
     */
    List<StudyTaskInfo> mStudyTaskInfoList;

    /**
     * Stops the scroll listener from starting a second load-more; cleared in both remoteData
     * callbacks.
     */
    protected boolean isLoadingMore = false;

    protected View mFooterView;
    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;
    protected RelativeLayout mRlFooter;

    private String mEmptySrc;

    private static final String E_LEARNING_MAIN = "cmp://com.nd.hy.elearning";
    /**
     * Used only when the new component mode is off, with the type query from the next constant
     * added to it.
     */
    private static final String E_LEARNING_MY_STUDY = "cmp://com.nd.hy.elearning/emylearn";
    private static final String E_LEARNING_MY_STUDY_PARAM_FORMATER = "?type=%1$s";

    static BaseTaskFragment newInstance(TaskType type, boolean isFromMutual) {
        BaseTaskFragment fragment = new BaseTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("task_type", type);
        bundle.putBoolean("isFromMutualSub", isFromMutual);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_task_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Resets the run-once guard so initLoadLocal loads again for this new view.
        first = 0;
        intData();
        initView();
        bindListener();
        showLoading();

        // initLoadLocal does nothing without a login, so in that case the remote fetch is started
        // here.
        if (!UCManagerUtil.isUserLogin()) {
            remoteData();
        }
    }

    protected void intData() {
        // A task type with no case keeps pageType at 0, so setEmptyView sets no empty text for it.
        switch (type) {
            case TODAYTASK:
                pageType = 1;
                isShowFindCourse = false;
                break;
            case WEEKYTASK:
                pageType = 2;
                isShowFindCourse = false;
                break;
            case LEARNINGTASK:
                pageType = 3;
                isShowFindCourse = true;
                break;
            case ENDTASK:
                pageType = 4;
                isShowFindCourse = true;
                break;
            default:
                break;
        }
    }

    protected void initView() {
        mVgEmptyContainer = (NestedScrollView) getViewWithoutButterKnife(R.id.vg_empty_container);
        mTvEmpty = (TextView) getViewWithoutButterKnife(R.id.tv_empty);
        mIvTaskSrc = (ImageView) getViewWithoutButterKnife(R.id.iv_task_src);
        mProgressBar = (ProgressBar) getViewWithoutButterKnife(R.id.pb_empty_loader);
        mTvFindCourse = (TextView) getViewWithoutButterKnife(R.id.tv_find_course);
        if (isFromMutual) {
            mTvFindCourse.setVisibility(View.VISIBLE);
        } else {
            mTvFindCourse.setVisibility(View.GONE);
        }
        mTvTetry = (TextView) getViewWithoutButterKnife(R.id.tv_retry);
        mRecyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.rv_task_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.swipe_refresh);

        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The fragment is passed in as the listener; onClick handles ll_root views whose tag holds
        // a StudyTaskInfo.
        mInterMediary = new TaskListInterMediary(getActivity(), this);
        mTaskListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mTaskListAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // totalItemCount leaves out the footer. With no header and 50 loaded rows it is
                // 50, so the last data row at index 49 passes; a total of 120 > 50 starts
                // loadMore. When the loaded size equals the total, the footer shows "no more"
                // instead.
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mTaskListAdapter.getIntermediaryItemCount() + mTaskListAdapter.getHeaderCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem >= totalItemCount - 1)
                        && !isLoadingMore && mStudyTaskInfoList != null && mTotalCount > mStudyTaskInfoList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (mStudyTaskInfoList != null && mTotalCount == mStudyTaskInfoList.size()) {
                    showNoMoreView();
                }
            }
        });
        initFootView();
    }

    public void initFootView() {
        // Inflated with no parent and added as the adapter footer. It stays invisible until a
        // footer state makes its inner layout visible.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_fnew_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mTaskListAdapter.addFooter(mFooterView);
        mFooterView.setVisibility(View.INVISIBLE);
    }

    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvTetry.setOnClickListener(this);
        mTvFindCourse.setOnClickListener(this);
    }

    /**
     * 重置数据
     */
    public void resetData() {
        // Hands the current list to the intermediary; notifyDataSetChanged then rebinds all rows,
        // header and footer included.
        mInterMediary.setData(this.mStudyTaskInfoList);
        mTaskListAdapter.notifyDataSetChanged();
    }

    protected void initLocalData() {
        // Selects only rows for this task kind and the current user id.
        ProviderCriteria criteria = new ProviderCriteria().addEq("TaskType", pageType);
        criteria.addEq("userId", com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil.INSTANCE.getUserId());
        DbBasicListLoader<StudyTaskInfo> loader = new DbBasicListLoader<>(StudyTaskInfo.class, mStudyTaskInfoLoaderListener);
        loader.setSelection(criteria.getWhereClause(), criteria.getWhereParams());

        // Uses the layout id as the loader id, and restarting replaces this fragment's earlier
        // loader with the new query.
        getLoaderManager().restartLoader(getLayoutId(), null, loader);
    }

    /**
     * Runs on each database update. It keeps the rows, fills a missing total from the cache, then
     * shows the list, or an error if a request has failed.
     */
    IUpdateListener<List<StudyTaskInfo>> mStudyTaskInfoLoaderListener = new IUpdateListener<List<StudyTaskInfo>>() {
        @Override
        public void onUpdate(List<StudyTaskInfo> studyTaskInfos) {
            mStudyTaskInfoList = studyTaskInfos;
            if (studyTaskInfos != null) {
                Ln.d("studyTaskInfos size:" + studyTaskInfos.size());
            }

            if (mTotalCount == 0) {
                // Falls back to the cached total under "StudytaskList" plus pageType, such as
                // "StudytaskList1" for today, while no remote total has come back yet.
                mTotalCount = TaskListTotalCache.getTotal("StudytaskList" + String.valueOf(pageType));
            }
            // The view or activity may be gone by the time the loader reports.
            if (mTaskListAdapter == null || mRecyclerView == null || getActivity() == null) {
                return;
            }
            try {
                if (mStudyTaskInfoList == null || mStudyTaskInfoList.isEmpty()) {
                    // An empty result leaves the loading or empty view as it is, unless a remote
                    // request has failed since remoteData last reset the counter.
                    if (mReqConError > 0) {
                        showErr(isNetWoriErr);
                    }
                } else {
                    completeRefresh();
                    resetData();
                }
            } catch (Exception e) {
                Ln.d("mCommonArticleListLoaderListener.resetData():", e);
            }
        }
    };

    /**
     * Page requested by remoteData; set by loadMore and reset to 0 by refreshes.
     */
    private int mPageIndex = 0;
    /**
     * Failures since the last remoteData call; the loader callback reads it to decide whether an
     * empty list means an error.
     */
    private int mReqConError = 0;
    protected int mTotalCount = 0;

    /**
     * Only the today page (pageType 1) changes the dot. The count is the total minus the task ids
     * opened today: a total of 5 with 2 stored ids gives "3" and shows the dot. With a drag
     * recorded for today, the dot is hidden and the count is empty.
     */
    protected void setRetDot(int mTotalCount, StudyTaskInfo studyTaskInfo) {
        if (pageType == 1) {
            boolean dotStatus;
            String count = "";
            // The date string keys both caches, so each day has its own opened-id set and drag
            // flag.
            String dateStr = TimeFormat.formatToYmd(new Date().getTime());

            // 如果今日视图发生了拖拽，那么对应天数的小红点将始终为不显示
            TodayTaskIsDragCache dragCache = new TodayTaskIsDragCache(AppContextUtils.getContext(), "" + com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil.INSTANCE.getUserId());
            boolean isDragDot = dragCache.getIsDragCache(dateStr);
            if (isDragDot) {
                dotStatus = false;
            } else {
                TodayTaskCache todayTaskCache = new TodayTaskCache(AppContextUtils.getContext(), "" + com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil.INSTANCE.getUserId());
                HashSet<String> idsToday = todayTaskCache.getIdListCache(dateStr);
                // Adds the clicked task id to today's set only once, so opening the same task
                // again does not lower the count twice.
                if (studyTaskInfo != null && idsToday != null && !idsToday.contains(studyTaskInfo.getTaskId())) {
                    idsToday.add(studyTaskInfo.getTaskId());
                    todayTaskCache.updateIdListCache(dateStr, idsToday);
                }

                int d = 0;
                if (idsToday != null) {
                    // A missing set leaves d at 0, which hides the dot and sends "0" as the count.
                    d = mTotalCount - idsToday.size();
                }
                dotStatus = d > 0;
                count = String.valueOf(d);
            }

            // The same state goes to a bus event and to two badge keys.
            EventBus.postEvent("ele_f_set_red_dot", dotStatus);
            BadgetHelper.INSTANCE.changeBadget("forcestudy", count, dotStatus, ProtocolConstant.TYPE_BADGET.HAVE_MSG);
            BadgetHelper.INSTANCE.changeBadget("main", count, dotStatus, ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        }
    }

    protected void remoteData() {
        // Cleared before each request so an earlier failure does not make the next empty loader
        // result show an error.
        mReqConError = 0;
        bindLifecycle(getDataLayer().getApiService().getStudyTaskList(pageType, mPageIndex, mPageSize, true))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer total) {
                        // Only the count arrives here; a total of 0 switches to the empty view for
                        // this task kind.
                        mTotalCount = total;
                        if (mTotalCount == 0) {
                            setEmptyView();
                        }

                        hideSwipeRefresh();
                        isLoadingMore = false;

                        // Passing null recomputes the dot without adding a task id.
                        setRetDot(mTotalCount, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideSwipeRefresh();
                        isLoadingMore = false;
                        showErrFooterLoading();
                        // The counter lets a later empty loader result show the error state.
                        mReqConError++;
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            // Only a BizException whose kind is NETWORK counts as a network error;
                            // any other throwable gets the general load-failure text.
                            if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                isNetWoriErr = true;
                            } else {
                                isNetWoriErr = false;
                            }
                        } else {
                            isNetWoriErr = false;
                        }
                        // iSonResume is set in onReadyResume, so failures before the first resume
                        // do not open the error view here.
                        if (iSonResume) {
                            showErr(isNetWoriErr);
                        }
                    }
                });
    }

    protected void showErr(final boolean isNetWoriErr) {
        // Runs 100 ms later on a Handler for the calling thread's looper, and checks again that
        // the activity and views still exist.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null || mProgressBar == null) {
                    return;
                }
                // Pull-to-refresh is disabled while the empty container is visible and enabled
                // otherwise; showLoading follows the same rule.
                if (mVgEmptyContainer.getVisibility() == View.VISIBLE) {
                    mSwipeRefreshLayout.setEnabled(false);
                } else {
                    mSwipeRefreshLayout.setEnabled(true);
                }
                mProgressBar.setVisibility(View.GONE);
                SpannableStringBuilder sb;
                if (isNetWoriErr) {
                    sb = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_fnew_net_work_err));
                    sb.append("\n");
                    SpannableString subTitle = new SpannableString(getActivity().getResources().getString(R.string.ele_fnew_seems_to_be_in_strange_place));
                    // The second line is shown at 0.86 of the text size and in color4 under the
                    // title.
                    subTitle.setSpan(new RelativeSizeSpan(0.86f), 0, subTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, subTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.append(subTitle);
                    mIvTaskSrc.setImageResource(R.drawable.general_not_icon_network);
                } else {
                    sb = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_fnew_load_fail));
                    sb.append("\n");
                    SpannableString subTitle = new SpannableString(getActivity().getResources().getString(R.string.ele_fnew_network_error_2));
                    subTitle.setSpan(new RelativeSizeSpan(0.86f), 0, subTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, subTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.append(subTitle);
                    mIvTaskSrc.setImageResource(R.drawable.general_not_icon_loading);
                }
                mTvEmpty.setText(sb);
                mIvTaskSrc.setVisibility(View.VISIBLE);
                mTvTetry.setVisibility(View.VISIBLE);
                mTvFindCourse.setVisibility(View.GONE);
            }
        }, 100);
    }

    /**
     * Puts the empty container into its loading state: spinner and waiting text, with image, retry
     * and find-course hidden. Does nothing if the views are not bound yet.
     */
    private void showLoading() {
        if (mProgressBar != null && mVgEmptyContainer != null) {
            if (mVgEmptyContainer.getVisibility() == View.VISIBLE) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                mSwipeRefreshLayout.setEnabled(true);
            }
            mProgressBar.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.ele_fnew_wait_for_loading);
            mIvTaskSrc.setVisibility(View.GONE);
            mTvFindCourse.setVisibility(View.GONE);
            mTvTetry.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the loader has rows: stops the refresh spinner and hides the empty container.
     */
    protected void completeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            hideLoading();
        }
    }

    private void hideLoading() {
        if (getActivity() == null || mVgEmptyContainer == null) {
            return;
        }
        mSwipeRefreshLayout.setEnabled(true);
        mVgEmptyContainer.setVisibility(View.GONE);
    }

    protected void hideSwipeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * After a failed request the footer spinner is hidden and the "more" text is shown.
     */
    protected void showErrFooterLoading() {
        if (mRlFooter != null) {
            mTvFooter.setText(R.string.ele_fnew_more);
            mPbFooter.setVisibility(View.GONE);
        }
    }

    protected void showNoMoreView() {
        if (mRlFooter != null) {
            // The footer only shows when the list is taller than the screen; otherwise it stays
            // INVISIBLE, which keeps its space in the layout.
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.ele_fnew_no_more_data);
        }
    }

    protected void showFooterLoading() {
        if (mTvFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.ele_fnew_loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts the rows on screen and compares them with all rows the server total implies. Rows 0
     * to 6 on screen gives 7; a total of 5 with no header and one footer gives 6, and since 7
     * differs from 6 this returns true. Any mismatch counts as overflow.
     */
    private boolean isContentOverScreen() {
        if (mLayoutManager != null) {
            int screenVisibleCount = mLayoutManager.findLastVisibleItemPosition()
                    - mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
            if (screenVisibleCount != mTotalCount + mTaskListAdapter.getHeaderCount() + mTaskListAdapter.getFooterCount()) {
                return true;
            }
        }

        return false;
    }

    protected void setEmptyView() {
        if (mVgEmptyContainer != null) {
            mSwipeRefreshLayout.setEnabled(true);
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            // Each task kind has its own empty text; pageType 0 keeps the text already set.
            if (pageType == 1) {
                mTvEmpty.setText(getString(R.string.ele_fnew_no_today_task));
            } else if(pageType == 2) {
                mTvEmpty.setText(getString(R.string.ele_fnew_no_week_task));
            }else if (pageType == 3 || pageType == 4) {
                mTvEmpty.setText(getString(R.string.ele_fnew_no_task));
            }
            mProgressBar.setVisibility(View.GONE);
            mIvTaskSrc.setImageResource(R.drawable.general_not_icon_elearning);
            mIvTaskSrc.setVisibility(View.VISIBLE);
            mTvTetry.setVisibility(View.GONE);
            if (isFromMutual) {
                mTvFindCourse.setVisibility(View.VISIBLE);
            } else {
                mTvFindCourse.setVisibility(View.GONE);
            }
        }
    }

    protected void loadMore() {
        // Works out the next page from the rows loaded: 100 rows gives page 2, and 120 rows also
        // gives page 2 because integer division drops the remainder.
        mPageIndex = mTaskListAdapter.getIntermediaryItemCount() / mPageSize;
        showFooterLoading();
        remoteData();
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page and asks the header to refresh through the bus.
        mPageIndex = 0;
        remoteData();
        EventBus.postEvent("ele_f_refresh_task_head");
    }

    @Override
    public void onClick(View v) {
        // A second click within the fast-click window is ignored.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (R.id.tv_retry == id) {
            showLoading();
            remoteData();
            EventBus.postEvent("ele_f_refresh_task_head");
        } else if (R.id.ll_root == id) {
            StudyTaskInfo info = (StudyTaskInfo) v.getTag();
            if (info != null) {
                AnalyticsUtils.eventTaskSelect(getContext());
                // Type 1 stores the task in the shared provider before starting the detail screen;
                // type 2 opens the study component. Other types only log analytics and update the
                // dot.
                if (info.getType() == 1) {
                    CurrentTaskProvider.INSTANCE.setCurrentTask(info);
                    Intent i = new Intent(getActivity(), TaskDetailActivity.class);
                    startActivity(i);
                } else if (info.getType() == 2) {
                    cmpJumpStudy(info);
                }

                if (pageType == 1) {
                    setRetDot(mTotalCount, info);
                }
            }
        } else if (R.id.tv_find_course == id) {
            EventBus.postEvent("ele_f_go_to_all_courses");
        }
    }

    private void cmpJumpStudy(StudyTaskInfo info) {
        // New component mode puts the study type in the URL path; otherwise it goes into the
        // "type" query of the legacy address.
        if (AppFactoryConfWrapper.getInstance().isNewCmpMode()) {
            String cmpUrl = String.format("cmp://com.nd.sdp.component.ele-my-study/%1$s", info.getElearningStudyType());
            AppFactory.instance().goPage(getActivity(), cmpUrl);
            Ln.d(cmpUrl);
        } else {
            String cmpUrl = E_LEARNING_MY_STUDY;
            String cmpParam = String.format(E_LEARNING_MY_STUDY_PARAM_FORMATER, info.getElearningStudyType());
            AppFactory.instance().goPage(getActivity(), cmpUrl + cmpParam);
            Ln.d(cmpUrl+cmpParam);
        }
    }

    /**
     * Run-once guard for initLoadLocal; afterCreate resets it to 0.
     */
    int first = 0;
    /**
     * Set on the first ready-resume; remoteData shows failures only once it is true.
     */
    boolean iSonResume = false;

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        iSonResume = true;
        initLoadLocal();
    }

    /**
     * Synchronized so that the check and increment of first happen as one step, and the loader and
     * fetch start at most once per reset.
     */
    private synchronized void initLoadLocal() {
        if (!UCManagerUtil.isUserLogin()) {
            return;
        }
        if (first == 0) {
            first++;
            initLocalData();
            remoteData();
        }
    }

    /**
     * Only the today and week pages reload on this event; the other kinds ignore it.
     */
    @ReceiveEvents(name = "ele_f_refresh_task_item")
    private void refreshData() {
        if (pageType == 1 || pageType == 2) {
            showLoading();
            remoteData();
        }
    }

    @Override
    public void onPause() {
        try {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @ReceiveEvents(name = "event_fresh_home")
    private void onTabRefresh(String eventname) {
        if (!isHidden() && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            this.onRefresh();
        }
    }

    @ReceiveEvents(name = "ele_f_data_change_refresh_item")
    private void refreshDataChange(String eventname) {
        if (!isHidden() && mSwipeRefreshLayout != null) {
            mPageIndex = 0;
            remoteData();
        }
    }

    /**
     * intData maps these in order to pageType 1 to 4.
     */
    public enum TaskType {
        TODAYTASK,
        WEEKYTASK,
        LEARNINGTASK,
        ENDTASK
    }

}
