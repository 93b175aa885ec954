/*
 * Shows one question with its replies as a pull-to-refresh list and keeps both in step with edits
 * and deletions. The question details go in an inflated header view and the paging status goes in
 * a footer view, both wrapped around the reply list by a header/footer adapter. Replies are
 * fetched ten per page by remoteData: page 0 replaces the list, and later pages are appended when
 * scrolling reaches the end. The @ReceiveEvents handlers react to dialog results by mutating
 * questionInfo, mDatas and totalCount, and by posting sticky events so other screens refresh too.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.common.CommonOperationDialogFragment;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.DeleteReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.UcUserInfo;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 问答详情
 * <p/>
 */
public class QaDetailFragment extends BaseFragment
        implements RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener {
    /**每页数据量**/
    private static final int PAGE_SIZE = 10;

    private static final String TAG = QaDetailFragment.class.getSimpleName();

    /** 问答**/
    @Restore("question_info")
    private QuestionList.QuestionItem questionInfo;

    @Restore("course_name")
    private String courseName;

    @Restore("chapter_name")
    private String chapterName;

    @Restore("filter_position")
    private int position;

    @Restore("is_from_course")
    private boolean isFromCourse;

    /**
     * 回复列表
     **/
    private List<QuestionReplyList.ReplyItem> mDatas = new ArrayList<>();

    private QaDetailIntermediary mIntermediary;

    /**
     * 带头部和底部的适配器
     **/
    private RecyclerViewHeaderFooterAdapter mAdapter;

    /**
     * 下拉刷新
     **/
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * RecyclerView
     **/
    private RecyclerView recyclerView;

    /**
     * LayoutManager
     **/
    private LinearLayoutManager layoutManager;

    /** Header **/
    private View headerView;

    /** 底部View **/
    private View footerView;

    /** 该条问答回复个数 **/
    private int totalCount;

    private TextView tvReplyQuestion;
    private TextView tvCouseName;
    private TextView tvContent;
    private TextView tvChapter;
    private ImageView ivEditQuestion;
    private TextView tvNickName;
    private TextView tvReplyCnt;
    private TextView tvDate;
    private ImageView ivDeleteQuestion;
    private ImageView sdvAvatar;
    private RelativeLayout rlDivider;

    private TextView tvCenter;
    private ImageView ivBack;

    private RelativeLayout rlFooter;
    private TextView tvFooter;
    private ProgressBar pbFooter;

    /** 当前页 **/
    private int mIndex = 0;
    /** 是否加载更多 **/
    private boolean isLoadMore = false;

    public static QaDetailFragment newInstance() {
        return new QaDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_qa_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters here. The header and footer must be inflated before initRecyclerView adds
        // them to the adapter. findViews must run before initHeader, initReplyBtn and
        // initRecyclerView use its views. bindListener needs ivDeleteQuestion and ivEditQuestion
        // from the header.
        initHeaderView();
        findViews();
        initHeader();
        initReplyBtn();
        initFooterView();
        initRecyclerView();
        bindListener();
        refreshData();
    }

    /**
     * init header view
     */
    private void initHeaderView() {
        // Inflated with no parent because the adapter, not this layout, decides where the header
        // row is attached.
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.ele_qa_include_question_detail_header, null);
        ivDeleteQuestion = (ImageView) headerView.findViewById(R.id.ele_qa_iv_delete_question);
        ivEditQuestion = (ImageView) headerView.findViewById(R.id.ele_qa_iv_edit_question);
        sdvAvatar = (ImageView) headerView.findViewById(R.id.ele_qa_sdv_user_avatar);
        tvNickName = (TextView) headerView.findViewById(R.id.ele_qa_tv_user_name);
        tvDate = (TextView) headerView.findViewById(R.id.ele_qa_tv_question_date);
        tvCouseName = (TextView) headerView.findViewById(R.id.ele_qa_tv_course_name);
        tvReplyCnt = (TextView) headerView.findViewById(R.id.ele_qa_tv_reply_cnt);
        tvContent = (TextView) headerView.findViewById(R.id.ele_qa_detail_list_item_question_description_tv);
        tvChapter = (TextView) headerView.findViewById(R.id.ele_qa_tv_resource);
        rlDivider = (RelativeLayout) headerView.findViewById(R.id.rl_divider);

        LayoutDirectionUtil.setTextDirection(tvCouseName);
        LayoutDirectionUtil.setTextDirection(tvContent);

        // Owner check: the question's uid is turned into a String and compared with the logged-in
        // user's id. The edit icon is shown to the owner. The delete icon is shown only while the
        // question has no replies.
        if(UCManagerUtil.isUserLogin() &&
                String.valueOf(questionInfo.getUid()).equals(UCManagerUtil.getUserId())) {

            ivEditQuestion.setVisibility(View.VISIBLE);

            if(questionInfo.getReplyCount() <= 0) {

                ivDeleteQuestion.setVisibility(View.VISIBLE);
            }
        }

        // When the question has no user info, the nickname keeps its layout text and the avatar
        // keeps its initial value. Glide then shows the placeholder drawable in its place.
        String userName = null;
        String avatar = "";
        UcUserInfo ucUserInfo = questionInfo.getUserInfo();
        if (ucUserInfo != null) {
            userName = ucUserInfo.getNickName();
            avatar = UCManagerUtil.getAvatarWithUid(ucUserInfo.getUserId(), 80);
        }

        if (!TextUtils.isEmpty(userName)) {
            tvNickName.setText(userName);
        }
        Glide.with(getActivity()).load(FixedEbpUrl.from(avatar))
                .placeholder(R.drawable.ele_qa_default_user_avatar)
                .transform(new GlideCircleTransform(getActivity())).into(sdvAvatar);

        tvDate.setText(DateUtil.transferDate(questionInfo.getCreateTime()));
        tvCouseName.setText(courseName);
        tvContent.setText(questionInfo.getContent());
        tvReplyCnt.setText(String.valueOf(questionInfo.getReplyCount()));

        // Overrides the text set at 202: the course name passed in wins, and the question's first
        // module name is used only when that course name is empty.
        String moduleName = courseName;
        if(TextUtils.isEmpty(moduleName)) {
            moduleName = questionInfo.getFirstModuleName();
        }
        tvCouseName.setText(moduleName);

        // The local shadows the restored field. The field value is used first, falling back to the
        // question's second module name. tvChapter is made visible only when one of them is
        // non-empty; otherwise its layout visibility is left as is.
        String chapterName = this.chapterName;
        if(TextUtils.isEmpty(chapterName)) {
            chapterName = questionInfo.getSecondModuleName();
        }

        if(!TextUtils.isEmpty(chapterName)) {
            tvChapter.setVisibility(View.VISIBLE);
            tvChapter.setText(chapterName);
        }
    }

    /**
     * find out all the views
     */
    private void findViews() {

        swipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.ele_qa_srl_question_detail);
        recyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.ele_qa_rv_question_detail);

        tvReplyQuestion = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_reply_question);

        //header view

        tvCenter = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_center);
        ivBack = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
    }

    /**
     * 初始化标题
     */
    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_question_detail));
    }

    /**
     * The reply button is shown only to a logged-in user who has not replied yet. Otherwise its
     * visibility from the layout is left unchanged.
     */
    private void initReplyBtn() {
        if(UCManagerUtil.isUserLogin() && !questionInfo.isCurUserReply()) {

            tvReplyQuestion.setVisibility(View.VISIBLE);
        }
    }

    private void initFooterView() {

        footerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new QaDetailIntermediary(getActivity(), mDatas);
        // The adapter places the header view above the intermediary's reply rows and the footer
        // view below them.
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addHeader(headerView);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);

        // 下拉刷新按钮颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.ele_qa_pull_to_refresh);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.ele_qa_bg_pull_to_refresh);
    }

    /**
     * 绑定监听
     */
    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The count excludes the footer, so the condition holds once the last reply row or
                // the footer is visible. For example, with 1 header and 10 replies, totalItemCount
                // is 11 and loading starts when lastVisibleItem reaches 10.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount()  + mAdapter.getHeaderCount();
                // dy>0 表示向下滑动
                if (dy > 0 && lastVisibleItem >= totalItemCount - 1 && !isLoadMore) {
                    // A page is requested only when the server reports more replies than are held.
                    // For example, with total 23 and 20 loaded, page 2 is fetched.
                    if(totalCount > mDatas.size()) {
                        isLoadMore = true;
                        loadMore();
                    }
                }
            }
        });

        mIntermediary.setOnItemClickListener(this);

        tvReplyQuestion.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // Users who are not enrolled get a message instead of the reply dialog.
                if (!EleQaConfig.getInstance().isEnrolled()) {
                    showMessage(getString(R.string.ele_qa_enrol_please));
                } else {
                    ViewUtil.safeShowDialogFragment(getFragmentManager(),
                            new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {

                                // The builder runs only when safeShowDialogFragment decides to
                                // show the dialog, so the reply payload is built lazily with just
                                // the question id.
                                @Override public CreateAndEditReplyDialogFragment build() {
                                    CreateReplyVo createReplyVo = buildReplyVo();
                                    return CreateAndEditReplyDialogFragment.newInstance(
                                            createReplyVo);
                                }
                            }, CreateAndEditReplyDialogFragment.TAG);
                }


            }
        });

        ivDeleteQuestion.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ViewUtil.safeShowDialogFragment(getFragmentManager(),
                        new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {

                            @Override
                            public CommonOperationDialogFragment build() {
                                // 1: 删除问答
                                return CommonOperationDialogFragment.newInstance(
                                        1
                                        , questionInfo.getQuestionId());
                            }
                        }, CommonOperationDialogFragment.TAG);
            }
        });

        ivEditQuestion.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                ViewUtil.safeShowDialogFragment(getFragmentManager(),
                        new ViewUtil.IDialogBuilder<CreateAndEditQuestionDialogFragment>() {

                            @Override public CreateAndEditQuestionDialogFragment build() {

                                // Built from questionInfo, which onEditQuestionSuccess keeps
                                // current, so a second edit starts from the latest text.
                                EditQuestionVo editQuestionVo = buildQuestionVo();
                                return CreateAndEditQuestionDialogFragment.newInstance(editQuestionVo);
                            }
                        }, CreateAndEditQuestionDialogFragment.TAG);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View view) {
                if(getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Posted to the refresh layout so setRefreshing(true) runs on the UI thread after the
        // current layout pass, instead of during afterCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                notifyRefresh();
            }
        });
    }

    private void notifyRefresh() {

        // Prevents starting a second page-0 load while a refresh spinner is already showing.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);

            startRefresh();
        }
    }

    /**
     * Also the pull-to-refresh entry point. There the layout has already set its own spinner, so
     * the refreshing check in notifyRefresh is skipped.
     */
    private void startRefresh() {

        mIndex = 0;
        remoteData();
    }

    private EditQuestionVo buildQuestionVo() {
        EditQuestionVo editQuestionVo = new EditQuestionVo();
        editQuestionVo.setQuestionId(questionInfo.getQuestionId());
        editQuestionVo.setContent(questionInfo.getContent());
        return editQuestionVo;
    }

    private CreateReplyVo buildReplyVo() {
        CreateReplyVo createReplyVo = new CreateReplyVo();
        createReplyVo.setQuestionId(questionInfo.getQuestionId());
        return createReplyVo;
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Derives the next page from the rows already held. For example, 10 replies give page 1
        // and 20 replies give page 2; this relies on full pages of PAGE_SIZE.
        mIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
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

    /**
     * 显示无更多回复
     */
    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    /**
     * 隐藏加载更多
     */
    private void hideFooterLoading() {
        // INVISIBLE rather than GONE, so the footer row keeps its height between loads.
        rlFooter.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取回复列表
     */
    private void remoteData() {

        // bindLifecycle ties the request to this fragment's lifecycle. The success and error
        // callbacks below both reset isLoadMore, hide the footer spinner and stop the refresh
        // indicator.
        bindLifecycle(getDataLayer().getQaService().getReplyList(questionInfo.getQuestionId(), mIndex, PAGE_SIZE))
                .subscribe(new Action1<QuestionReplyList>() {
                    @Override
                    public void call(QuestionReplyList questionReplyList) {

                        // The server total replaces any local adjustment made by the reply
                        // handlers and refreshes the reply count in the header.
                        totalCount = questionReplyList.getTotal();
                        tvReplyCnt.setText(String.valueOf(totalCount));

                        isLoadMore = false;
                        hideFooterLoading();
                        onRefreshComplete();
                        // The divider between the question and the replies appears only when at
                        // least one reply exists.
                        if(totalCount <= 0) {
                            rlDivider.setVisibility(View.GONE);
                        } else {
                            rlDivider.setVisibility(View.VISIBLE);
                        }
                        // Re-applies the owner rule from initHeaderView with the fresh total: the
                        // question can be deleted only while it has no replies.
                        if(UCManagerUtil.isUserLogin() &&
                                String.valueOf(questionInfo.getUid()).equals(UCManagerUtil.getUserId())) {

                            if(totalCount <= 0) {
                                ivDeleteQuestion.setVisibility(View.VISIBLE);
                            } else {
                                ivDeleteQuestion.setVisibility(View.GONE);
                            }
                        }

                        // A page-0 response replaces the list, so a refresh never stacks on old
                        // rows. Later pages fall through and are appended.
                        if (mIndex == 0) {

                            mDatas.clear();
                            mIntermediary.setDatas(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }

                        // A null reply list leaves the held rows untouched, but the total and
                        // header still update.
                        if (questionReplyList.getReplyList() != null) {

                            mDatas.addAll(questionReplyList.getReplyList());
                            mIntermediary.setDatas(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }

                        // For example, with total 23 and pages 0, 1 and 2 loaded, the size reaches
                        // 23 and the footer switches to "no more".
                        showNoMoreViewIfNeed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Clearing the flag lets the next scroll retry after a failure.
                        isLoadMore = false;
                        hideFooterLoading();
                        showMessage(throwable.getMessage());

                        onRefreshComplete();
                        showNoMoreViewIfNeed();
                    }
                });
    }

    /**
     * 所有回复列表加载完毕，显示无更多回复
     */
    private void showNoMoreViewIfNeed() {
        // With a total of 0 and an empty list, this shows the "no more" footer right away.
        if(mDatas.size() >= totalCount) {
            showNoMoreView();
        }
    }

    @Override
    public void onRefresh() {
        startRefresh();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // recyclerView remove item view
    }

    /**
     * 刷新完成
     */
    private void onRefreshComplete() {

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override public void onItemClick(View view, int position) {

    }

    /**
     * 编辑问答成功后会受此消息
     */
    @ReceiveEvents(name = "edit_question_success")
    private void onEditQuestionSuccess(String event, String content) {

        // Updates both the view and the model, so buildQuestionVo prefills the edited text next
        // time.
        tvContent.setText(content);
        questionInfo.setContent(content);
        // The event posted depends on where this screen was opened from: a course screen gets a
        // list-update event, other callers get a tab-restart event.
        if(isFromCourse) {

            EventBus.postEventSticky("notify_question_list_update");
        } else {

            EventBus.postEventSticky("ele_qa_restart_tab_activity");
        }
    }

    /**
     * 删除某条问答消息
     */
    @ReceiveEvents(name = "operation_delete_question")
    private void onDeleteQuestion(String event, String targetId) {

        // targetId comes from the event rather than from questionInfo. On success, the screen
        // posts the same origin-dependent sticky event as an edit, then closes itself if still
        // attached.
        bindLifecycle(getDataLayer().getQaService().deleteQuestion(targetId))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String aVoid) {

                        showMessage(getString(R.string.ele_qa_delete_question_success));

                        // send event message
                        if(isFromCourse) {

                            EventBus.postEventSticky("notify_question_list_update");
                        } else {

                            EventBus.postEventSticky("ele_qa_restart_tab_activity");
                        }

                        if(getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /** 回复成功后会收到该消息**/
    @ReceiveEvents(name = "submit_reply_success")
    private void onCreateReplySuccess(String event) {

        // Marks the current user as having replied and hides the reply button. The owner also
        // loses the delete icon because a reply now exists.
        questionInfo.setCurUserReply(true);
        tvReplyQuestion.setVisibility(View.GONE);
        if(UCManagerUtil.isUserLogin() &&
                String.valueOf(questionInfo.getUid()).equals(UCManagerUtil.getUserId())) {
            ivDeleteQuestion.setVisibility(View.GONE);
        }
        // This increment holds only until notifyRefresh reloads page 0, whose response replaces
        // totalCount with the server value. If a refresh is already running, no new load starts.
        totalCount++;
        notifyRefresh();
        EventBus.postEventSticky("notify_question_list_update");
    }

    /**编辑回复**/
    @ReceiveEvents(name = "operation_edit_reply")
    private void onEditReply(String event, final EditReplyVo editReplyVo) {
        ViewUtil.safeShowDialogFragment(getFragmentManager(),
                new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {

                    @Override public CreateAndEditReplyDialogFragment build() {

                        // editReplyVo comes straight from the event and opens the shared reply
                        // dialog in edit mode.
                        return CreateAndEditReplyDialogFragment.newInstance(editReplyVo);
                    }
                }, CreateAndEditReplyDialogFragment.TAG);
    }

    /** 编辑回复成功，会受该消息**/
    @ReceiveEvents(name = "edit_reply_success")
    private void onEditReplySuccess(String event, EditReplyVo editReplyVo) {

        // The index in the payload must address a row in mDatas. Only that row's content changes
        // in place, so notifying the adapter is enough without setDatas.
        mDatas.get(editReplyVo.getIndex()).setContent(editReplyVo.getContent());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除回复二次确认
     **/
    @ReceiveEvents(name = "delete_reply_confirm")
    private void onDeleteReplyConfirm(String event, final DeleteReplyVo deleteReplyVo) {

        ViewUtil.safeShowDialogFragment(getFragmentManager(),
                new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {

                    @Override public CommonOperationDialogFragment build() {

                        // 2: 删除回复确认
                        return CommonOperationDialogFragment.newInstance(
                                2
                                , deleteReplyVo);
                    }
                }, CommonOperationDialogFragment.TAG);
    }

    /**
     * 删除回复
     **/
    @ReceiveEvents(name = "operation_delete_reply")
    private void onDeleteReply(String event, final DeleteReplyVo deleteReplyVo) {
        bindLifecycle(getDataLayer().getQaService().deleteReply(deleteReplyVo.getReplyId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        showMessage(getString(R.string.ele_qa_delete_reply_success));

                        // Adjusts the count locally instead of refetching. When it reaches zero,
                        // the owner regains the delete icon and the divider is hidden.
                        totalCount--;
                        tvReplyCnt.setText(String.valueOf(totalCount));
                        if(totalCount == 0 && UCManagerUtil.isUserLogin() &&
                                String.valueOf(questionInfo.getUid()).equals(UCManagerUtil.getUserId())) {
                            ivDeleteQuestion.setVisibility(View.VISIBLE);
                        }
                        if(totalCount == 0) {
                            rlDivider.setVisibility(View.GONE);
                        }

                        // Clears the replied flag and shows the reply button again after any
                        // successful reply deletion.
                        questionInfo.setCurUserReply(false);
                        tvReplyQuestion.setVisibility(View.VISIBLE);

                        // Removes by the row index from the payload, which must still match mDatas
                        // at the time the deletion succeeds.
                        mDatas.remove(deleteReplyVo.getIndex());
                        mIntermediary.setDatas(mDatas);
                        mAdapter.notifyDataSetChanged();

                        EventBus.postEventSticky("notify_question_list_update");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }
}
