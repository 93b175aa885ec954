/*
 * Shows a paged list of questions grouped under month headers, with pull-to-refresh and
 * scroll-triggered load-more. afterCreate wires up the views and posts a first refresh. remoteData
 * then requests page mIndex of PAGE_SIZE questions. On success it clears the list when the page is
 * 0 and passes the items to handleData, which appends them and inserts a date header row whenever
 * the year-month of the last answer time changes. mDatas mixes header and question rows; groupCnt
 * counts the headers, totalCount is the server's question total, and isLoadMore stops overlapping
 * load-more calls. EventBus events re-run the refresh, and tapping a question row opens its detail
 * screen.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.config.IConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.model.QaItem;
import com.nd.hy.android.sdp.qa.view.model.QaItemGroup;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 问答列表Fragment
 */
public class QaFragment extends BaseFragment implements RecyclerView.RecyclerListener,
        SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    private static final String TAG = QaFragment.class.getSimpleName();

    /**
     * Used both as the request size and as the divisor that turns loaded question rows into the
     * next page index.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Row type for a month header holding a QaItemGroup; QaItem data of this type is never cast to
     * a question.
     */
    private static final int ITEM_TYPE_DATE = 0;
    private static final int ITEM_TYPE_QA = 1;

    /**
     * Each restored key matches the argument key that the newInstance factories put into the
     * bundle.
     */
    @Restore("question_type")
    private int questionType = 1;
    @Restore("target_id")
    private String targetId; // targetId
    @Restore("is_from_course")
    private boolean isFromCourse;
    // 自定义 额外参数
    @Restore("custom_id")
    private String customId; // customId
    @Restore("custom_type")
    private String customType; // customType
    // 课程名称
    @Restore("course_name")
    private String courseName;
    // 课程信息
    @Restore("course_info_map")
    private HashMap<String, String> courseInfoMap;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView tvAskQuestion;
    private LinearLayout llQaNodata;


    // Data
    private QaIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private List<QaItem> mDatas = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    // Fields
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    private TextView tvFooter;
    private View footerView;
    /**
     * Page index sent to the service; 0 means the response replaces the whole list instead of
     * appending.
     */
    private int mIndex = 0; // 页码
    private boolean isLoadMore = false; // 是否处于加载更多的状态
    /**
     * Question total reported by the server, which does not count header rows, so comparisons
     * against mDatas add groupCnt.
     */
    private int totalCount; // 拉取接口返回存储的总数
    /**
     * Number of header rows in mDatas; it is reset to 0 on refresh and incremented in handleData.
     */
    private int groupCnt; // 分组标题数


    public QaFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static QaFragment newInstance() {
        return new QaFragment();
    }

    public static QaFragment newInstance(String targetId, int questionType, boolean isFromCourse) {
        QaFragment qaFragment = new QaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("question_type", questionType);
        bundle.putString("target_id", targetId);
        bundle.putBoolean("is_from_course", isFromCourse);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    /**
     * Variant for custom config; it does not put question_type, so the field's initializer value
     * applies.
     */
    public static QaFragment newInstance(String targetId, boolean isFromCourse, String customId, String customType, String courseName) {
        QaFragment qaFragment = new QaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("custom_id", customId);
        bundle.putString("custom_type", customType);
        bundle.putBoolean("is_from_course", isFromCourse);
        bundle.putString("course_name", courseName);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_qa;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: findViews must run before anything touches the views, the footer must
        // exist before initRecyclerView adds it, and bindListener needs mIntermediary from
        // initRecyclerView.
        initConfig();
        findViews();
        isShowAddQuestion();
        initFooterView();
        initRecyclerView();
        bindListener();
        getData();
    }

    /**
     * 通过设置config获取课程信息
     */
    private void initConfig() {
        // The global config is replaced only when both custom values are non-empty; otherwise
        // whatever config exists stays.
        if (!TextUtils.isEmpty(customId) && !TextUtils.isEmpty(customType)) {
            IConfig config = new IConfig();
            config.setCustomId(customId);
            config.setCustomType(customType);
            EleQaConfig.getInstance().initConfig(config);
        }
    }

    private void findViews() {
        swipeRefreshLayout = (SwipeRefreshLayout)getViewWithoutButterKnife(R.id.ele_qa_srl_qa);
        recyclerView = (RecyclerView)getViewWithoutButterKnife(R.id.ele_qa_rv_qa);
        tvAskQuestion = (TextView)getViewWithoutButterKnife(R.id.ele_qa_tv_ask_question);
        llQaNodata = (LinearLayout)getViewWithoutButterKnife(R.id.ll_qa_no_data);
    }

    /**
     * 只有当是课程问答页面才显示提问按钮
     */
    private void isShowAddQuestion() {
        // Only ever shows the button; when not from a course it keeps the layout's own visibility.
        if (isFromCourse) {
            tvAskQuestion.setVisibility(View.VISIBLE);
        }
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView)footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar)footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout)footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        // The intermediary shares the same list instance at first; later updates pass mDatas again
        // through setDatas.
        mIntermediary = new QaIntermediary(mDatas, isFromCourse);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(R.color.ele_qa_pull_to_refresh);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.ele_qa_bg_pull_to_refresh);
    }

    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The count leaves out the footer, so the trigger fires once the last data row is
                // visible.
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                // Loads more only when scrolling down, at the end, not already loading, and while
                // rows are fewer than questions plus headers. For example, with totalCount 25, 20
                // questions loaded over 2 months, groupCnt 2 and 22 rows, 27 > 22, so it loads.
                if (dy > 0 && lastVisibleItem >= totalItemCount - 1 && !isLoadMore &&
                        (totalCount + groupCnt > mDatas.size())) {
                    isLoadMore = true;
                    loadMore();

                }
            }
        });

        mIntermediary.setOnItemClickListener(this);
        tvAskQuestion.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!UCManagerUtil.isUserLogin()) {
                    showLoginDialog();
                } else if (!EleQaConfig.getInstance().isEnrolled()) {
                    showMessage(getString(R.string.ele_qa_enrol_please));
                } else {
                    CreateQuestionActivity.start(getActivity(), targetId, courseName, true);
                }
            }
        });

    }

    private void getData() {
        // Posting defers the first refresh until the view's message queue runs, after the layout
        // pass has set up the refresh indicator.
        swipeRefreshLayout.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                notifyRefresh();
            }
        });

    }

    private void notifyRefresh() {
        // Skips the request when a refresh is already showing, which prevents duplicate page-0
        // loads from repeated events.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            starRefresh();
        }
    }

    private void starRefresh() {
        // Old rows stay visible until the response arrives; they are cleared only in the success
        // callback when mIndex is 0.
        mIndex = 0;
        groupCnt = 0;
        remoteData();
    }

    private void loadMore() {
        // Next page index = question rows / PAGE_SIZE, with headers subtracted first. For example,
        // 22 rows with 2 headers gives (22 - 2) / 10 = 2. The clamp guards against a negative
        // result when the row count is below groupCnt.
        mIndex = (mAdapter.getIntermediaryItemCount() - groupCnt) / PAGE_SIZE;
        if (mIndex < 0) {
            mIndex = 0;
        }
        showFooterLoading();
        remoteData();
    }

    /**
     * 显示加载更多
     */
    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);

    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);

    }

    /**
     * 隐藏加载更多
     */
    private void hideFooterLoading() {
        // INVISIBLE rather than GONE keeps the footer's space, so the list does not jump when
        // loading finishes.
        rlFooter.setVisibility(View.INVISIBLE);
    }

    private void remoteData() {
        bindLifecycle(getDataLayer().getQaService().getQuestionList(targetId, questionType, mIndex, PAGE_SIZE))
                .subscribe(new Action1<QuestionList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(QuestionList questionList) {
                        // Every success path resets the loading flag and both indicators before
                        // the list changes, so a later scroll can trigger again.
                        totalCount = questionList.getTotal();
                        isLoadMore = false;
                        hideFooterLoading();
                        onRefreshComplete();

                        // Only a first-page response replaces the list; later pages append to it.
                        if (mIndex == 0) {
                            mDatas.clear();
                            mIntermediary.setDatas(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                        List<QuestionList.QuestionItem> dataList = questionList.getQuestionItemList();
                        if (dataList != null) {
                            handleData(dataList);
                        }
                        showEmptyViewIfNoData();
                        showNoMoreViewIfNeed();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        isLoadMore = false;
                        hideFooterLoading();
                        onRefreshComplete();
                        // Error text is shown only outside course pages; the empty view is still
                        // updated in both cases.
                        if (!isFromCourse) {
                            showMessage(throwable.getMessage());
                        }
                        showEmptyViewIfNoData();
                    }
                });
    }

    private void handleData(List<QuestionList.QuestionItem> dataList) {
        // Seeds the current month from the last row so a new page continuing the same month adds
        // no second header. The last row is always a question, because every header is followed at
        // once by its question, so the cast below holds.
        String curGroupDate = "";
        if (!mDatas.isEmpty()) {
            QaItem recentItem = mDatas.get(mDatas.size() - 1); // 得到集合中的最后一个元素
            QuestionList.QuestionItem question = (QuestionList.QuestionItem)recentItem.getData();
            curGroupDate = DateUtil.transferDateToYm(question.getLastAnswerTime());
        }
        for (QuestionList.QuestionItem question : dataList) {
            String date = DateUtil.transferDateToYm(question.getLastAnswerTime());
            // With page rows in months M, M, N, this appends question, question, header N,
            // question, and raises groupCnt by 1.
            if (date.equals(curGroupDate)) {
                mDatas.add(new QaItem(ITEM_TYPE_QA, question));
            } else {
                QaItemGroup qaItemGroup = new QaItemGroup();
                // The header count comes from the first question of the month, taken from its
                // server-supplied month count rather than from the number of loaded rows.
                qaItemGroup.setCnt(question.getCurMonthCounts());
                qaItemGroup.setDate(date);
                mDatas.add(new QaItem(ITEM_TYPE_DATE, qaItemGroup));
                curGroupDate = date;
                groupCnt++;
                mDatas.add(new QaItem(ITEM_TYPE_QA, question));
            }
        }
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    private void showEmptyViewIfNoData() {
        if (mDatas == null || mDatas.isEmpty()) {
            llQaNodata.setVisibility(View.VISIBLE);
        } else {
            llQaNodata.setVisibility(View.GONE);
        }
    }

    private void showNoMoreViewIfNeed() {
        // 注意, 请求回来的数据里会缺失group数, 一个group算一条数据
        if (!(mDatas.size() < totalCount + groupCnt) && mDatas.size() != 0) {
            showNoMoreView();
        }
    }

    @Override
    public void onRefresh() {
        // Posted sticky before reloading so that a subscriber registering later still receives the
        // refresh notice.
        EventBus.postEventSticky("ele_qa_event_refresh_qa_list");
        starRefresh();
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The bounds check keeps a tap on the footer, whose position is past the data rows, from
        // indexing mDatas; header rows are ignored by the type check.
        if (position < mDatas.size()) {
            QaItem qaItem = mDatas.get(position);
            if (qaItem.getType() == ITEM_TYPE_QA) {
                QuestionList.QuestionItem questionItem = (QuestionList.QuestionItem)qaItem.getData();
                //转向问题详情
                Bundle bundle = new Bundle();
                bundle.putSerializable("question_info", questionItem);
                bundle.putString("course_name", questionItem.getFrom());
                // The row position passed on counts header rows, not just questions.
                bundle.putInt("filter_position", position);
                bundle.putBoolean("is_from_course", isFromCourse);
                String chapter = getChapterName();
                if (chapter != null) {
                    bundle.putSerializable("chapter_name", chapter);
                }
                ContainerActivity.start(getActivity(), MenuFragmentTag.QaDetailFragment, bundle);
            }
        }
    }

    private String getChapterName() {
        if (courseInfoMap != null) {
            String chapter = courseInfoMap.get(targetId);
            // A chapter is passed only when it is non-empty and differs from the course name, so
            // the detail screen never shows the same title twice.
            if (!TextUtils.isEmpty(chapter) && !chapter.equals(courseName)) {
                return chapter;
            }
        }
        return null;
    }

    /**
     * 提交问题成功 刷新列表
     */
    @ReceiveEvents(name = "submit_question_success")
    private void onSubmitQuestionSuccess(String questionId) {
        // Clears the sticky copy so the same event does not refresh again when receivers
        // re-register.
        EventBus.clearStickyEvents("submit_question_success");
        notifyRefresh();
    }

    /**
     * 问题列表需要更新 刷新列表
     */
    @ReceiveEvents(name = "notify_question_list_update")
    private void onListViewUpdate(String invalid) {
        // Same pattern as the submit handler: it consumes the sticky event and then refreshes, and
        // does nothing if a refresh is already running.
        EventBus.clearStickyEvents("notify_question_list_update");
        notifyRefresh();
    }

    /**
     * 登录成功 重新刷新页面
     */
    @ReceiveEvents(name = "ele_qa_login_success_and_refresh_data")
    private void onLoginSuccess(String invalid) {
        // After login the whole list reloads from page 0, because what is shown may depend on the
        // user.
        EventBus.clearStickyEvents("ele_qa_login_success_and_refresh_data");
        notifyRefresh();
    }
}
