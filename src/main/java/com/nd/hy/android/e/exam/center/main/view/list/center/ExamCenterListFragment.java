/*
 * Shows a paged, pull-to-refresh list of exams under a header with sort buttons, a status label
 * and a tag filter button. Every load goes through loadExamListByTagIds, which pages by PAGE_SIZE
 * and numbers each request so that only the newest reply is applied. updateExamList turns each
 * exam into a LearningUnit row and sets the footer state. The sort group, status dialog, tag
 * dialog, pull-to-refresh and the tag filter event all change the shared filter fields (mOrderBy,
 * currentStatusType, mTagIdsOfFilterCondition) and then start a load from page 0.
 */
package com.nd.hy.android.e.exam.center.main.view.list.center;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.config.ConditionConfig;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.utils.DataAnalysisUtil;
import com.nd.hy.android.e.exam.center.main.utils.EleExamCenterDialogUtil;
import com.nd.hy.android.e.exam.center.main.utils.NetWorkUtil;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.StatusTypeDialog;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.hy.android.search.tag.dialogfragment.TagDialogFragment;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.ExamUnitExtra;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 考试列表Fragment
 */
public class ExamCenterListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "ExamCenterListFragment";
    private static final String SEPARATOR = " • ";
    /**
     * Sent as the page size of every request and used to work out mMaxPageNo from mTotalCount.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Passed to the tag dialog as its custom type.
     */
    private static final String CUSTOM_TYPE = "auxo-exam-center";
    private CommonStateView mCommonStateView;
    private SwipeRefreshLayout mSrlContainer;
    private TextView mTvStatusType;
    private RadioButton mRbSortComprehensive;
    private RadioButton mRbSortNew;
    private RadioButton mRbSortHot;
    private RadioButton mRbFilter;
    private RadioGroup mRgSortHead;
    private RecyclerView mRvList;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private ExamCenterListIntermediary mExamCenterListIntermediary;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    //排序状态
    @Restore("SORT_TYPE")
    private int mOrderBy;

    //考试列表数据
    private List<LearningUnit> mExamList;
    /**
     * True while a request is in flight. Load-more calls are dropped until its reply or error
     * arrives.
     */
    private boolean mIsLoading;
    /**
     * Zero-based index of the next page to request. It is set to 0 for a fresh load and raised by
     * one on each applied reply.
     */
    private int mPageNo;
    /**
     * Page count worked out from mTotalCount at the start of every load.
     */
    private int mMaxPageNo;
    /**
     * Total reported by the last applied reply; 0 before any reply and after a tag reset.
     */
    private int mTotalCount;
    /**
     * Raised once per request sent; callbacks compare their own copy with it.
     */
    private int mRequestSeq;

    /**
     * Status filter index from 0 to 3, where 0 sends no sub-type. It also indexes the
     * hyeec_status_type string array for the label.
     */
    private int currentStatusType = 0;

    /**
     * Created at the end of initView, so it is still null while initView first sets the status
     * label.
     */
    private StatusTypeDialog mStatusTypeDialog;

    /**
     * Tag ids sent with every request. They are cleared and refilled in place, never reassigned.
     */
    private List<String> mTagIdsOfFilterCondition;

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_exam_center_list;
    }

    /**
     * Order matters: initData creates the lists and initView finds the views before the listeners
     * are bound and the first load runs, because the load reads mExamList and mSrlContainer.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Ln.d("start");
        initData();
        initView();
        initEvents();
        loadExamListByTagIds(false);
        Ln.d("end");
    }

    /**
     * Stops a refresh spinner that is still showing when the page becomes ready again, and logs
     * the list analytics event.
     */
    @Override
    public void onHandleReadyResume() {
        super.onHandleReadyResume();
        DataAnalysisUtil.onAnalyticsEvent(getContext(), "ele2_exam_list");
        if (mSrlContainer != null && mSrlContainer.isRefreshing()) {
            mSrlContainer.setRefreshing(false);
        }
    }

    /**
     * 创建Fragment
     */
    public static ExamCenterListFragment newInstance(String tagIdFromRecommend) {
        return FragmentBuilder.create(new ExamCenterListFragment())
                .putSerializable("TAG_ID_FROM_RECOMMEND", tagIdFromRecommend)
                .build();
    }

    public static ExamCenterListFragment newInstance() {
        return FragmentBuilder.create(new ExamCenterListFragment())
                .build();
    }

    /**
     * 加载考试列表
     *
     * @param isLoadMore 是否加载更多
     */
    private void loadExamListByTagIds(final boolean isLoadMore) {
        // Offline, no request is sent. The network error view appears only when the list is empty,
        // so rows already shown stay visible, and the spinner is stopped either way.
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            if (mExamList.isEmpty()) {
                mCommonStateView.showNetWorkConnectFailed();
            }
            mSrlContainer.setRefreshing(false);
            Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_network_exception));
            return;
        }

        // Rounds up the page count: a total of 45 gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages; 40
        // gives exactly 2; 0 gives 0.
        if (mTotalCount % PAGE_SIZE > 0) {//最大页数
            mMaxPageNo = (mTotalCount / PAGE_SIZE) + 1;
        } else {
            mMaxPageNo = mTotalCount / PAGE_SIZE;
        }

        if (isLoadMore) {
            // Load-more does nothing while no total is known (0 pages) or once every page is in.
            // For example, with 3 pages mPageNo reaches 3 after pages 0, 1 and 2, and the call
            // returns.
            if (mMaxPageNo <= 0 || mPageNo >= mMaxPageNo) { //加载更多需要判断
                return;
            }
        } else {
            // A fresh load starts again from page 0.
            mPageNo = 0;
            mIsLoading = false;
        }
        // While a request is in flight a further load-more is dropped; a fresh load always goes
        // out, and the reply of any earlier request is then ignored.
        if (!mIsLoading) {
            mIsLoading = true;
            Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading));
            String examSubType = null;
            // Status indexes 1 to 3 send the sub-type string of the same digit. Index 0, or any
            // other value, sends null, meaning no status filter.
            switch (currentStatusType) {
                case 0:
                    examSubType = null;
                    break;
                case 1:
                    examSubType = "1";
                    break;
                case 2:
                    examSubType = "2";
                    break;
                case 3:
                    examSubType = "3";
                    break;
            }

            // Each request keeps its own number in this final local, which both callbacks below
            // compare with the field.
            final int requestSeq = ++mRequestSeq;
            Observable.Transformer<ExamList, ExamList> transformer = transformSchedulers();
            getDataLayer().getExamCenterService().getExamListByTagIds(mPageNo, PAGE_SIZE, mTagIdsOfFilterCondition, mOrderBy, examSubType)
                    .compose(transformer)
                    .subscribe(new Action1<ExamList>() {
                        @Override
                        public void call(ExamList examList) {
                            // Also returns once the fragment is detached, since getString and the
                            // views below need an attached fragment.
                            if (!isAdded() || requestSeq != mRequestSeq) return;
                            Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading_success));
                            mIsLoading = false;
                            // Moves to the next page only on success, so a failed page is asked
                            // for again on the next load-more.
                            mPageNo++;
                            if (mSrlContainer.isRefreshing()) {
                                mSrlContainer.setRefreshing(false);
                            }
                            updateExamList(examList, isLoadMore);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (!isAdded() || requestSeq != mRequestSeq) return;
                            Logger.write(Log.ERROR, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading_failed) + throwable.getMessage());
                            mIsLoading = false;
                            // The footer is moved to state 1 only when the load-more helper
                            // reports state 0; any other footer state is left alone.
                            if (mRvLoadMoreUtil.getLoadState() == 0) {
                                mRvLoadMoreUtil.setBottomState(1);
                            }
                            if (mSrlContainer.isRefreshing()) {
                                mSrlContainer.setRefreshing(false);
                            }
                            showMessage(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Builds LearningUnit rows from the reply, then appends them on load-more or replaces the list
     * on a fresh load. A null reply changes nothing, not even mTotalCount.
     */
    private void updateExamList(ExamList examList, boolean isLoadMore) {
        if (examList != null) {
            // Kept for the next load, which works out mMaxPageNo from it.
            mTotalCount = examList.getTotalCount();
            List<ExamList.Exam> items = examList.getItems();
            List<LearningUnit> learningUnits = new ArrayList<>();
            if (items != null) {
                for (ExamList.Exam item : items) {
                    LearningUnit.Builder<ExamUnitExtra> builder = new LearningUnit.Builder<ExamUnitExtra>()
                            .setTitle(item.getTitle())
                            .setCover(item.getCoverUrl())
                            .setUnitId(item.getExamId())
                            .setUnitType("exam_painter");
                    // A null or non-numeric status falls back to 0. That value matches none of the
                    // codes below, so no status is set on the unit.
                    int status = 0;
                    try {
                        status = Integer.valueOf(item.getStatus());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Server codes 60, 50 and 70 become unit statuses 1, 0 and 2. Any other code
                    // leaves the unit status unset.
                    if (status == 60) {
                        builder.setStatus(1);
                    } else if (status == 50) {
                        builder.setStatus(0);
                    } else if (status == 70) {
                        builder.setStatus(2);
                    }

                    //额外信息
                    ExamUnitExtra.ExtraData extraData = new ExamUnitExtra.ExtraData();
                    extraData.setBeginTime(item.getBeginTime());
                    extraData.setEndTime(item.getEndTime());
                    // Duration and examinee count are stored as strings built by concatenation
                    // with an empty string.
                    extraData.setDuration("" + item.getDuration());
                    extraData.setUserCount("" + item.getExamineeCount());
                    ExamUnitExtra examUnitExtra = new ExamUnitExtra(extraData);
                    builder.setExtraData(examUnitExtra);
                    // The row's click command is built from the raw exam item, not from the unit.
                    builder.addCmd(ExamCenterGoPageHelper.getExamClickCmp(item));
                    learningUnits.add(builder.createLearningUnit());
                }
            }
            // The content view is shown even for an empty page, because that case is drawn as a
            // row in the list.
            mCommonStateView.showContent();
            if (items != null && !items.isEmpty()) {
                if (isLoadMore) {
                    mExamList.addAll(learningUnits);
                } else {
                    mExamList.clear();
                    mExamList.addAll(learningUnits);
                }
                mExamCenterListIntermediary.setDataList(mExamList);
                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();

                // Compares the intermediary's item count with the server total. If it counts 20 of
                // 45, the footer goes to state 3; once it counts 45 of 45, the footer goes to
                // state 2.
                if (mExamCenterListIntermediary.getItemCount() >= examList.getTotalCount()) {
                    //加载完毕，暂无数据
                    mRvLoadMoreUtil.setBottomState(2);
                } else {
                    //上拉加载更多数据
                    mRvLoadMoreUtil.setBottomState(3);
                }
            } else {
                // An empty page, even on load-more, clears the whole list and puts in one
                // placeholder unit with the id ITEM_IS_EMPTY, and the footer goes to state 4.
                mExamList.clear();
                mExamList.add(new LearningUnit.Builder().setUnitId("ITEM_IS_EMPTY").createLearningUnit());
                mExamCenterListIntermediary.setDataList(mExamList);
                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                mRvLoadMoreUtil.setBottomState(4);
            }
        }
    }

    /**
     * Must run before any load or update, which call methods on both lists without null checks.
     */
    private void initData() {
        mExamList = new ArrayList<>();
        mTagIdsOfFilterCondition = new ArrayList<>();
    }


    /**
     * Builds the list stack, with the intermediary wrapped by the header/footer adapter and the
     * load-more helper driving that adapter's footer. The sort and filter header is inflated
     * separately and added as the adapter's header, so it scrolls with the rows.
     */
    private void initView() {
        mSrlContainer = findView(R.id.srl_exam_center_list);
        mRvList = findView(R.id.rv_exam_center_paper_list);
        mCommonStateView = findView(R.id.hyeec_fl_common_state_learning);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mExamCenterListIntermediary = new ExamCenterListIntermediary(getContext());
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mExamCenterListIntermediary);
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), mRvList, mRecyclerViewHeaderFooterAdapter);

        View sortSearchView = LayoutInflater.from(getContext()).
                inflate(R.layout.hyeec_paper_sort_search_view, null);
        mTvStatusType = (TextView) sortSearchView.findViewById(R.id.tv_status_type);
        mRgSortHead = (RadioGroup) sortSearchView.findViewById(R.id.rg_sort_search);
        mRbSortComprehensive = (RadioButton) sortSearchView.findViewById(R.id.ele_rb_sort_comprehensive);
        mRbSortNew = (RadioButton) sortSearchView.findViewById(R.id.ele_rb_sort_new);
        mRbSortHot = (RadioButton) sortSearchView.findViewById(R.id.ele_rb_sort_hot);

        mRbFilter = (RadioButton) sortSearchView.findViewById(R.id.hyeec_filter);
        mRbFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTagDialog();
            }
        });

        // Only the label text changes here, because mStatusTypeDialog is not created yet.
        updateStatusTypeSilence(currentStatusType);

        mRecyclerViewHeaderFooterAdapter.addHeader(sortSearchView);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();

        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setHasFixedSize(true);
        mRvList.setAdapter(mRecyclerViewHeaderFooterAdapter);

        mStatusTypeDialog = new StatusTypeDialog();
        mStatusTypeDialog.setCurrentStatusType(currentStatusType);
        // Picking the status already in use does nothing. A new status updates the label and the
        // dialog, then reloads from page 0 with the spinner showing.
        mStatusTypeDialog.setOnTypeClickListener(new StatusTypeDialog.OnTypeClickListener() {
            @Override
            public void onClick(View view, int statusType) {
                if (currentStatusType != statusType) {
                    updateStatusTypeSilence(statusType);
                    mSrlContainer.setRefreshing(true);
                    loadExamListByTagIds(false);
                }
            }
        });
    }

    /**
     * Opens the tag dialog with the current tag ids. On a change, the filter button's selected
     * state shows whether any tag is chosen, the tag list is refilled, and the list is reset and
     * reloaded.
     */
    private void showTagDialog() {
        EleExamCenterDialogUtil.safeShowDialogFragment(getFragmentManager(), new EleExamCenterDialogUtil.IDialogBuilder<TagDialogFragment>() {

            @Override
            public TagDialogFragment build() {
                TagDialogFragment tagDialogFragment = new TagDialogFragment();
                tagDialogFragment.setSelectTagIds(mTagIdsOfFilterCondition);
                tagDialogFragment.setOnSelectChangeListener(new TagDialogFragment.OnSelectChangeListener() {
                    @Override
                    public void onSelectChangeListener(List<String> list) {
                        if (mRbFilter != null && list != null) {
                            if (list.isEmpty()) {
                                mRbFilter.setSelected(false);
                            } else {
                                mRbFilter.setSelected(true);
                            }
                        }
                        // Cleared and refilled so that mTagIdsOfFilterCondition stays the same
                        // list object that the dialog was given.
                        mTagIdsOfFilterCondition.clear();
                        mTagIdsOfFilterCondition.addAll(list);
                        resetLoadExamListByTagIds();
                    }
                });
                tagDialogFragment.setCustomType(CUSTOM_TYPE);
                return tagDialogFragment;
            }
        }, toString());
    }

    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);
        bindScrollListener();
        mTvStatusType.setOnClickListener(this);
        setLoadMoreListener();
        setOnCheckedChangeListener();
    }

    private void setOnCheckedChangeListener() {
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the three sort buttons to mOrderBy 0, 1 and 2. A reload happens only when
                // the value actually changes.
                boolean isChange = false;
                if (checkedId == R.id.ele_rb_sort_comprehensive) {//综合
                    if (mOrderBy != 0) {
                        mOrderBy = 0;
                        isChange = true;
                    }
                } else if (checkedId == R.id.ele_rb_sort_new) {//最新
                    if (mOrderBy != 1) {
                        mOrderBy = 1;
                        isChange = true;
                    }
                } else if (checkedId == R.id.ele_rb_sort_hot) {//最热
                    if (mOrderBy != 2) {
                        mOrderBy = 2;
                        isChange = true;
                    }

                }

                if (isChange) {
                    // Puts the footer in state 3 and shows the spinner before reloading from page
                    // 0 with the new order.
                    mRvLoadMoreUtil.setBottomState(3);
                    mSrlContainer.setRefreshing(true);
                    loadExamListByTagIds(false);
                }
            }
        });
    }


    private void setLoadMoreListener() {
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page; loadExamListByTagIds drops the call when every page is
                // in or a request is pending.
                loadExamListByTagIds(true);
            }
        });
    }

    /**
     * 滑动监听
     */
    private void bindScrollListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager lm = mRvList.getLayoutManager();
                int firstVisibleItemPosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 1) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRvList != null) {
            mRvList.clearOnScrollListeners();
        }
    }


    @Override
    public void onClick(View v) {
        // The status label is the only view given this listener; a click opens the status dialog.
        int i = v.getId();
        if (i == R.id.tv_status_type) {
            mStatusTypeDialog.show(getFragmentManager(), "StatusTypeDialog");
        }
    }


    /**
     * Handles command data that starts with "exam:", taking the part between the first and second
     * colon as the exam id. For example, "exam:123" opens the competition prepare page for exam
     * 123. Other data is ignored.
     */
    @ReceiveEvents(name = "VtEventCmd")
    public void onCmd(String event, String data) {
        if (data != null && data.startsWith("exam:")) {
            String[] split = data.split(":");
            String examId = split[1];
            PrepareConfig prepareConfig = new PrepareConfig.Builder()
                    .setExamId(examId)
                    .build();
            MeasurePrepareActivity.launchCompetition(getContext(), prepareConfig);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads from page 0 with the current sort, status and tags.
        loadExamListByTagIds(false);
    }

    /**
     * 更新考试状态
     *
     * @param statusType
     */
    public void updateStatusTypeSilence(int statusType) {
        currentStatusType = statusType;
        mTvStatusType.setText(getResources().getStringArray(R.array.hyeec_status_type)[currentStatusType]);

        if (mStatusTypeDialog != null) {
            mStatusTypeDialog.setCurrentStatusType(statusType);
            if (mStatusTypeDialog.isVisible()) {
                mStatusTypeDialog.dismiss();
            }
        }
    }

    /**
     * 修改排序状态，并切换和请求列表刷新
     *
     * @param changeOrderBy
     */
    public void updateSortStatus(int changeOrderBy) {
        switch (changeOrderBy) {
            case 0:
                mRbSortComprehensive.setChecked(true);
                break;
            case 1:
                mRbSortNew.setChecked(true);
                break;
            case 2:
                mRbSortHot.setChecked(true);
                break;
            default:
                mRbSortComprehensive.setChecked(true);
                break;
        }
    }

    /**
     * Besides starting at page 0, this also zeroes the totals and empties mExamList first. If the
     * device is offline, the network error view then appears in place of the old rows.
     */
    private void resetLoadExamListByTagIds() {
        mPageNo = 0;
        mMaxPageNo = 0;
        mTotalCount = 0;
        mIsLoading = false;
        mExamList.clear();
        mSrlContainer.setRefreshing(true);
        loadExamListByTagIds(false);
    }

    @ReceiveEvents(name = "method_tag_filter_of_exam_center")
    private void doJump(Object object) {
        // Events can arrive while the fragment is detached; returning early keeps the views and
        // the lists untouched.
        if (!isAdded()) {
            Ln.e("exam center fragment isAdded false.");
            return;
        }
        // Makes the tag list exactly the one tag from the event and marks the filter button as
        // selected.
        if (object != null && object instanceof ConditionConfig) {
            ConditionConfig conditionConfig = (ConditionConfig) object;
            String tagId = conditionConfig.getTagId();
            mTagIdsOfFilterCondition.clear();
            mTagIdsOfFilterCondition.add(tagId);
            if (mRbFilter != null && mTagIdsOfFilterCondition != null) {
                if (mTagIdsOfFilterCondition.isEmpty()) {
                    mRbFilter.setSelected(false);
                } else {
                    mRbFilter.setSelected(true);
                }
            }
            int sortType = conditionConfig.getSortType();
            // If the order is unchanged, reloads directly. Otherwise, for sort types 0 to 2,
            // checking the matching button makes the group listener set mOrderBy and reload.
            if (mOrderBy == sortType) {
                mSrlContainer.setRefreshing(true);
                loadExamListByTagIds(false);
            } else {
                updateSortStatus(sortType);
            }
        }
    }

}
