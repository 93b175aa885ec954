/*
 * Shows one question with its answers: a header holding the asker, title, text, ask time, answer
 * and follow counts and attached pictures sits above a paged RecyclerView of replies, with a
 * footer for loading and "no more" states. On creation it starts the question-detail request and
 * the first answer-page request back to back, and two completion flags let whichever finishes
 * second stop the pull-to-refresh spinner, on success or failure. Scrolling down to the last reply
 * asks for the next page while the server total exceeds the loaded count. Item callbacks from
 * QuestionDetailIntermediary drive adopting, liking, replying to and editing answers, and bus
 * events and the public methods patch mDatas in place by index. questionInfo is shared state that
 * responses overwrite and the header, buttons and broadcasts read.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.WithoutAddPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.UcUserInfo;
import com.nd.hy.android.sdp.qa.view.qa.CreatAnswerReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditQuestionDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.edit.EditOrDeleteDialog;
import com.nd.hy.android.sdp.qa.view.qa.reply.AnswerReplyListActivity;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.CommonConfirmDlg;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Descreption : 问题详情
 */
public class QuestionDetailFragment extends BaseFragment implements QuestionDetailIntermediary.OnItemClickListener,
                                                        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

    /**
     * Number of replies requested per page.
     */
    private final static int PAGE_SIZE = 10;

    /**
     * Page index that makes a response replace the list instead of appending to it; pages are
     * counted from zero.
     */
    private final static int FIRST_INDEX = 0;

    private static final String TAG = QuestionDetailFragment.class.getSimpleName();

    /**
     * Filled from the "question_info" argument written by newInstance, so both keys must stay
     * identical.
     */
    @Restore("question_info")
    private QuestionList.QuestionItem questionInfo;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View footerView;

    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;

    /**
     * Loaded replies in display order. Positions in this list are the indices carried by events
     * and by ReplyItem.getIndex(), so any removal shifts the index of every later reply.
     */
    private List<QuestionReplyList.ReplyItem> mDatas = new ArrayList<>();
    private RecyclerViewHeaderFooterAdapter mAdapter;

    private TextView tvReplyQuestion;
    private ImageView ivBack;

    /**
     * Server-reported reply total from the latest page response; compared with mDatas.size() to
     * decide whether to load more and whether to show "no more".
     */
    private int totalCount;

    private QuestionDetailIntermediary mIntermediary;
    private LinearLayoutManager layoutManager;


    private View headerView;

    private TextView tvNickName;
    private ImageView sdvAvatar;
    private TextView tvSource;
    private TextView tvDetail;
    private TextView tvAskTime, tvAnswerCount, tvFollowCount, tvQuestionTitle;
    private FullyShowGridView fsgvImgs;
    private List<String> listImgs = new ArrayList<>();
    private WithoutAddPicGridAdapter withoutAddPicGridAdapter;
    /**
     * Set while a next-page request is pending so further scroll events don't start a duplicate
     * request; cleared in onRefreshComplete on both success and error.
     */
    private boolean isLoadMore = false;

    /**
     * Next page to request: reset to FIRST_INDEX on refresh and incremented only after a
     * successful page, so a failed page is requested again with the same index on the next scroll.
     */
    private int pageIndex = FIRST_INDEX;

    /**
     * Each flag is set when its request ends, whether it succeeds or fails; the spinner is
     * switched off only once both are true.
     */
    private boolean isGetQuestionDetailComplete = false, isGetAnswerListComplete = false;
    private ImageView iv_edit,iv_delete;

    public static QuestionDetailFragment newInstance(QuestionList.QuestionItem questionInfo) {
        QuestionDetailFragment qaFragment = new QuestionDetailFragment();
        //把问题信息放入参数
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionInfo);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_question_detail;
    }

    /**
     * Order matters: findViews must run before initHeaderView, which sets the visibility of
     * iv_delete and iv_edit; the header and footer must exist before initRecyclerView adds them to
     * the adapter; and bindListener needs fsgvImgs from the header.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        findViews();
        initHeaderView();
        initReplyBtn();
        initFooterView();

        initRecyclerView();
        bindListener();
        remoteDataFromService();
    }



    private void initHeaderView(){
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_item_question_detail_header, null);
        sdvAvatar = (ImageView) headerView.findViewById(R.id.ele_qa_sdv_user_avatar);
        tvNickName = (TextView) headerView.findViewById(R.id.ele_qa_tv_user_name);
        tvSource = (TextView) headerView.findViewById(R.id.ele_qa_tv_question_source);
        tvDetail = (TextView) headerView.findViewById(R.id.ele_qa_tv_detail);
        tvAskTime = (TextView) headerView.findViewById(R.id.tv_adk_time);
        tvAnswerCount = (TextView) headerView.findViewById(R.id.tv_answer_count);
        tvFollowCount = (TextView) headerView.findViewById(R.id.tv_follow_count);
        tvQuestionTitle = (TextView) headerView.findViewById(R.id.ele_qa_tv_title);
        tvFollowCount.setOnClickListener(this);
        fsgvImgs = (FullyShowGridView) headerView.findViewById(R.id.fsgv_question_pics);
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Three pictures share the screen width minus a 30 dp margin, with integer division. For
        // example, on a 1080 px screen where dpToPx returns 90, (1080 − 90) / 3 gives 330 px per
        // picture.
        int itemWidth = (screenWidth - ViewUtil.dpToPx(getContext(), 30)) / 3;
        withoutAddPicGridAdapter = new WithoutAddPicGridAdapter(getContext(), listImgs, itemWidth);
        fsgvImgs.setAdapter(withoutAddPicGridAdapter);

        // Compares the signed-in user id with the asker uid as strings. Delete is shown to the
        // asker; edit is shown only while the cached reply count is zero, and getAnswerList hides
        // it again once the server total is above zero.
        if (UCManagerUtil.getUserId().contentEquals(String.valueOf(questionInfo.getUid()))) {
            iv_delete.setVisibility(View.VISIBLE);
            if (questionInfo.getReplyCount() <= 0) {
                iv_edit.setVisibility(View.VISIBLE);
            }
        }
        updateHeaderView();
    }

    /**
     * Refills the header from questionInfo at setup and after each detail response. The name and
     * avatar are written only when user info is present; otherwise they keep their previous
     * contents.
     */
    private void updateHeaderView(){
        UcUserInfo userInfo = questionInfo.getUserInfo();
        if (userInfo != null) {
            tvNickName.setText(userInfo.getUcName());
            Glide.with(getActivity())
                    .load(FixedEbpUrl.from(userInfo.getIcon()))
                    .placeholder(R.drawable.ele_qa_default_user_avatar)
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(sdvAvatar);
        }
        tvAskTime.setText(DateUtil. transferDate(questionInfo.getCreateTime()));
        tvSource.setText(questionInfo.getFrom());
        tvDetail.setText(questionInfo.getContent());
        // With a positive count the formatted count string is shown; zero or below shows the "no
        // answer yet" text.
        if (questionInfo.getReplyCount() > 0) {
            tvAnswerCount.setText(AppContextUtil.getContext().getString(R.string.ele_qa_detail_answer_count, questionInfo.getReplyCount()));
        } else {
            tvAnswerCount.setText(AppContextUtil.getContext().getString(R.string.ele_qa_no_answer_yet));
        }
        tvQuestionTitle.setText(questionInfo.getTitle());

        updateFollowCountView();

    }

    /**
     * Selected state marks whether the current user follows the question. Every call also sends
     * the "com.broadcast.follow.question" broadcast with id, index and follow flag, so plain
     * header refreshes emit it as well.
     */
    private void updateFollowCountView() {
        tvFollowCount.setText(String.valueOf(questionInfo.getFollow_count()));
        tvFollowCount.setSelected(questionInfo.is_current_user_follow());

        Intent intent = new Intent("com.broadcast.follow.question");
        intent.putExtra("question_id", questionInfo.getQuestionId());
        intent.putExtra("question_index", questionInfo.getIndex());
        intent.putExtra("isCurrentUserFollow", questionInfo.is_current_user_follow());
        getActivity().sendBroadcast(intent);
    }


    private void findViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.ele_qa_srl_question_detail);
        recyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.ele_qa_rv_question_detail);
        tvReplyQuestion = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_reply_question);
        ivBack = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        iv_delete = (ImageView) getViewWithoutButterKnife(R.id.iv_delete);
        iv_edit = (ImageView) getViewWithoutButterKnife(R.id.iv_edit);
    }

    /**
     * The reply button is shown only to a signed-in user who is not the asker; in every other case
     * the layout's own visibility stays.
     */
    private void initReplyBtn() {
        if (UCManagerUtil.isUserLogin() && !String.valueOf(questionInfo.getUid()).equals(UCManagerUtil.getUserId())) {
            tvReplyQuestion.setVisibility(View.VISIBLE);
        }
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        // The adopt flag is computed from the cached question here and recomputed whenever the
        // accepted answer may have changed.
        mIntermediary = new QuestionDetailIntermediary(getActivity(), mDatas, this, isShowAdopt());
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mIntermediary.setmScreenWidth(screenWidth);

        // The header and footer wrap the intermediary's reply rows, so row positions in the
        // adapter are offset by the header count.
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addHeader(headerView);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(R.color.ele_qa_pull_to_refresh);
    }

    /**
     * 没有被采纳过，并且是本人的问题，则显示采纳按钮。
     */
    private boolean isShowAdopt(){
        // Adopting is allowed only for the asker, and only while no answer is accepted;
        // TextUtils.isEmpty treats both null and "" as not accepted.
        return TextUtils.isEmpty(questionInfo.getAcceptedAnswerId()) && UCManagerUtil.getUserId().equals(String.valueOf(questionInfo.getUid()));
    }

    /**
     * 判断是否是自己的问题
     */
    private boolean isSelfQuesiont(){
        return UCManagerUtil.getUserId().equals(String.valueOf(questionInfo.getUid()));
    }

    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The footer is left out of the total, so the condition holds once the last reply
                // row is visible. For example, with 1 header and 10 replies the total is 11, and
                // paging triggers when the last visible position is at least 10.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                // dy > 0 restricts paging to downward scrolls, and isLoadMore blocks a second
                // request while one is pending.
                if (dy > 0 && lastVisibleItem >= totalItemCount - 1 && !isLoadMore) {
                    // For example, with a total of 23 and 20 replies loaded, one more page is
                    // requested; at 23 of 23 nothing is requested.
                    if (totalCount > mDatas.size()) {
                        loadMore();
                    }
                }
            }
        });

        tvReplyQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created through a builder passed to safeShowDialogFragment; the
                // draft it receives carries only the question id.
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {
                    @Override
                    public CreateAndEditReplyDialogFragment build() {
                        CreateReplyVo createReplyVo = buildReplyVo();
                        return CreateAndEditReplyDialogFragment.newInstance(createReplyVo);
                    }
                }, CreateAndEditReplyDialogFragment.TAG);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        iv_edit.setOnClickListener(this);

        iv_delete.setOnClickListener(this);

        fsgvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Previews the adapter's current picture list, which getQuestionDetail replaces
                // after each detail response.
                startPreviewImgs(withoutAddPicGridAdapter.getDatas(), position);
            }
        });
    }

    private void startPreviewImgs(List<String> imgs, int postion){
        List<ImageConfig.Image> listImages = new ArrayList<>();
        for(String imgUrl : imgs){
            listImages.add(new ImageConfig.Image(imgUrl));
        }
        // Passes the zero-based grid position plus one, so tapping the first picture passes 1.
        ImageConfig imageConfig = new ImageConfig.Builder()
                .addImages(listImages)
                .setCurrentIndex(postion + 1)
                .setDeletable(false)
                .setFitWidth(true)
                .build();
        ImageViewerActivity.launch(this, imageConfig);
    }

    private CreateReplyVo buildReplyVo() {
        CreateReplyVo createReplyVo = new CreateReplyVo();
        createReplyVo.setQuestionId(questionInfo.getQuestionId());
        return createReplyVo;
    }

    private void loadMore() {
        // The flag is set before the request starts so that scroll events fired while the footer
        // appears cannot start another page.
        isLoadMore = true;
        showFooterLoading();
        getAnswerList();
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the footer visible with the "no more" text and hides its spinner, unlike
     * hideFooterLoading, which hides the whole footer.
     */
    private void showNoMoreView(){
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the detail again whenever no replies are loaded, which includes the first
        // resume, while the answer page started in afterCreate may still be pending.
        if (mDatas == null || mDatas.size() == 0) {
            getQuestionDetail();
        }
    }

    /**
     * Full refresh: goes back to the first page and clears both completion flags before firing
     * both requests, so the spinner stops only after this round of requests ends.
     */
    private void remoteDataFromService() {
        pageIndex = FIRST_INDEX;
        swipeRefreshLayout.setRefreshing(true);
        isGetAnswerListComplete = false;
        isGetQuestionDetailComplete = false;
        getQuestionDetail();
        getAnswerList();
    }

    /**
     * 仅請求Answer列表数据
     */
    private void getAnserListFromService(){
        // Reloads only the first answer page. It leaves the completion flags and the detail
        // request alone, and the adopt flow relies on this.
        pageIndex = FIRST_INDEX;
        getAnswerList();
    }

    private void getQuestionDetail(){

        // On success only selected fields are copied into questionInfo; user info, source, uid and
        // the follow flag keep their cached values.
        bindLifecycle(getDataLayer().getQaService().getQuestion(questionInfo.getQuestionId()))
                .subscribe(new Action1<QuestionList.QuestionItem>() {
                    @Override
                    public void call(QuestionList.QuestionItem questionItem) {
                        questionInfo.setAcceptedAnswerId(questionItem.getAcceptedAnswerId());
                        questionInfo.setReplyCount(questionItem.getReplyCount());
                        questionInfo.setFollow_count(questionItem.getFollow_count());
                        questionInfo.setTitle(questionItem.getTitle());
                        questionInfo.setCreateTime(questionItem.getCreateTime());
                        questionInfo.setContent(questionItem.getContent());
                        updateHeaderView();
                        updateFollowCountView();

                        // The picture list is rebuilt from each attachment's resource path, and an
                        // empty or missing attachment list leaves the grid empty.
                        listImgs.clear();
                        if (questionItem != null && questionItem.getAttachImageUrls() != null && questionItem.getAttachImageUrls().size() > 0) {
                            int len = questionItem.getAttachImageUrls().size();
                            for (int i = 0; i < len; i++) {
                                listImgs.add(((AttachImageUrl) questionItem.getAttachImageUrls().get(i)).getResourcePath());
                            }
                        }
                        withoutAddPicGridAdapter.setDatas(listImgs);
                        withoutAddPicGridAdapter.notifyDataSetChanged();
                        // The accepted answer may have changed on the server, so the adopt and
                        // self-question flags are pushed to the intermediary before the redraw.
                        mIntermediary.setShowAccepted(isShowAdopt());
                        mIntermediary.setSelfQuestion(isSelfQuesiont());
                        mAdapter.notifyDataSetChanged();

                        isGetQuestionDetailComplete = true;
                        if(isGetAnswerListComplete){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        isGetQuestionDetailComplete = true;
                        if(isGetAnswerListComplete){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private void getAnswerList() {
        bindLifecycle(getDataLayer().getQaService().getReplyList(questionInfo.getQuestionId(), pageIndex, PAGE_SIZE))
                .subscribe(new Action1<QuestionReplyList>() {
                    @Override
                    public void call(QuestionReplyList questionReplyList) {
                        // The server total overrides the header's answer count text. Any total
                        // above zero also hides the edit button, because only unanswered questions
                        // are editable.
                        totalCount = questionReplyList.getTotal();
                        if(totalCount > 0){
                            iv_edit.setVisibility(View.GONE);
                            tvAnswerCount.setText(AppContextUtil.getContext().getString(R.string.ele_qa_detail_answer_count, totalCount));
                        }else{
                            tvAnswerCount.setText(AppContextUtil.getContext().getString(R.string.ele_qa_no_answer_yet));
                        }

                        // The first page replaces the list and later pages append to it; a null
                        // reply list leaves mDatas unchanged but still advances pageIndex.
                        if (pageIndex == FIRST_INDEX) {
                            mDatas.clear();
                            mIntermediary.setDatas(mDatas);
                        }

                        if (questionReplyList.getReplyList() != null) {
                            mDatas.addAll(questionReplyList.getReplyList());
                            mIntermediary.setDatas(mDatas);
                        }
                        mAdapter.notifyDataSetChanged();
                        isGetAnswerListComplete = true;
                        if(isGetQuestionDetailComplete){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Hides the footer and clears isLoadMore; showNoMoreViewIfNeed may then
                        // show the footer again with the "no more" text.
                        onRefreshComplete();
                        pageIndex++;
                        showNoMoreViewIfNeed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        onRefreshComplete();
                        isGetAnswerListComplete = true;
                        if(isGetQuestionDetailComplete){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private void showNoMoreViewIfNeed() {
        // For example, with a total of 23 the footer shows "no more" after the third page brings
        // mDatas to 23. An empty list never shows it.
        if ((mDatas.size() >= totalCount) && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
    }


    /**
     * Only the reply's own author can edit or delete it, and only while it is not accepted. The
     * dialog gets the reply's list position, which the delete event later uses.
     */
    @Override
    public void onLongItemClick(final QuestionReplyList.ReplyItem replyItem, final int position) {
        if (String.valueOf(replyItem.getUid()).contentEquals(UCManagerUtil.getUserId()) && !replyItem.isAnswerAccepted()) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<EditOrDeleteDialog>() {

                @Override
                public EditOrDeleteDialog build() {
                    return EditOrDeleteDialog.newInstance(buildEditReplyVo(replyItem, position), 0);
                }
            }, CreateAndEditReplyDialogFragment.TAG);
        }
    }

    /**
     * The index stored here is the adapter callback position, and onDeleteReplySuccess later
     * removes at that index.
     */
    private EditReplyVo buildEditReplyVo(QuestionReplyList.ReplyItem replyItem, int position){
        EditReplyVo editReplyVo = new EditReplyVo();
        editReplyVo.setReplyId(replyItem.getReplyId());
        editReplyVo.setContent(replyItem.getContent());
        editReplyVo.setQuestionId(replyItem.getQuestionId());
        editReplyVo.setIndex(position);
        return editReplyVo;
    }

    @ReceiveEvents(name = "delete_reply_success")
    private void onDeleteReplySuccess(EditReplyVo editReplyVo){
        // Removes by the stored position, which is valid only while the list has not changed since
        // the dialog was opened.
        mDatas.remove(editReplyVo.getIndex());
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 创建回复成功，重新加载数据。
     */
    @ReceiveEvents(name = "submit_reply_success")
    private void onCreateReplySuccess() {
        remoteDataFromService();
    }

    /**
     * Ignored while the spinner shows, so an adopt never overlaps a refresh. The spinner started
     * here is stopped by getAnswerList's success handler, which sees isGetQuestionDetailComplete
     * still true from the last full load; on error it is stopped directly.
     */
    @Override
    public void adoptAnswer(final QuestionReplyList.ReplyItem questionItem) {
        if(swipeRefreshLayout.isRefreshing()){
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        // Toggles acceptance: an item with accepted == 1 is sent false (un-adopt), and any other
        // value is sent true.
        bindLifecycle(getDataLayer().getQaWebService().adopteAnswer(questionItem.getReplyId(), questionItem.getAccepted() == 1 ? false : true))
                .subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                    @Override
                    public void call(QuestionReplyList.ReplyItem replyItem) {
                        // The accepted id is updated locally rather than refetched: "" after
                        // un-adopting, the reply's id after adopting. isShowAdopt then recomputes
                        // from it.
                        if(questionItem.getAccepted() == 1){
                            questionInfo.setAcceptedAnswerId("");
                        }else{
                            questionInfo.setAcceptedAnswerId(questionItem.getReplyId());
                        }
                        mIntermediary.setShowAccepted(isShowAdopt());

                        getAnserListFromService();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onAnswerReplyClick(final QuestionReplyList.ReplyItem questionItem, final int position) {
        // Stores the position on the item so events coming back from the dialog or activity can
        // locate it in mDatas.
        questionItem.setIndex(position);
        // With no replies yet a reply dialog opens directly; otherwise the full reply list
        // activity is launched.
        if(questionItem.getReply_count() == 0){
            showAnswerReplyDialog(questionItem);
        }else{
            AnswerReplyListActivity.launch(getActivity(), questionItem);
        }
    }

    private void showAnswerReplyDialog(final QuestionReplyList.ReplyItem replyItem) {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreatAnswerReplyDialogFragment>() {
            @Override
            public CreatAnswerReplyDialogFragment build() {
                return CreatAnswerReplyDialogFragment.newInstance(new CreateAnswerReplyVo(replyItem.getReplyId(), replyItem.getIndex()), getString(R.string.ele_qa_reply_answer_for, replyItem.getUserInfo().getUcName()));
            }
        }, CreateAndEditQuestionDialogFragment.TAG);
    }

    /**
     * Bounds-checked against mDatas. Only a count of 0 is raised to 1, so the next tap opens the
     * reply list instead of the dialog; higher counts are left unchanged.
     */
    @ReceiveEvents(name = "submit_answer_reply_success")
    private void onCreateReplySuccess(String event, int index) {
        if (index < 0 || index >= mDatas.size()) {
            return;
        }
        if (mDatas.get(index).getReply_count() == 0) {
            mDatas.get(index).setReply_count(1);
            mIntermediary.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLikeAnswerClick(final QuestionReplyList.ReplyItem replyItem, final int position) {
        // The old like state is captured so the request sends its negation and the success handler
        // flips the local flag to match.
        final boolean is_current_user_like = replyItem.is_current_user_like();
        bindLifecycle(getDataLayer().getQaService().answerLikeAction(
                replyItem.getReplyId(), !is_current_user_like))
                .subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                    @Override
                    public void call(QuestionReplyList.ReplyItem item) {
                        replyItem.setIs_current_user_like(!is_current_user_like);
                        // The like count is taken from the server response, not computed locally.
                        // Errors fall into an empty handler, which leaves the item unchanged with
                        // no message.
                        replyItem.setLike_count(item.getLike_count());
                        mDatas.set(position, replyItem);
                        mIntermediary.setDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    @Override
    public void onRefresh() {
        remoteDataFromService();
    }

    /**
     * Routes the header's follow count and the top-bar delete and edit icons; all three are
     * registered with this fragment as listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_follow_count) {
            // Toggles follow state: a user who follows cancels, and any other user follows.
            followAction(questionInfo.is_current_user_follow() ? false : true);
        }else if(view.getId() == R.id.iv_delete){//删除
            showDelectDialog();
        }else if(view.getId() == R.id.iv_edit){//编辑问题
            CreateAskQuestionActivity.launch(getContext(), new CreateQuestionVo(questionInfo.getTitle(),questionInfo.getContent(),questionInfo.getQuestionId()), true);
        }
    }

    //弹出删除问题确认框
    private void showDelectDialog() {
        ViewUtil.IDialogBuilder<CommonConfirmDlg> builder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {

            @Override
            public CommonConfirmDlg build() {
                return getDelectConfirmDlg(questionInfo);
            }
        };

        ViewUtil.safeShowDialogFragment(getFragmentManager(), builder, CommonConfirmDlg.TAG);
    }

    /**
     * Left button only dismisses, right button deletes and then dismisses, and the single-button
     * callback does nothing.
     */
    private CommonConfirmDlg getDelectConfirmDlg(final QuestionList.QuestionItem questionItem) {
        final CommonConfirmDlg delectConfirmDlg = new CommonConfirmDlg();
        delectConfirmDlg.setTitle(R.string.ele_qa_dialog_question_delect_title);
        delectConfirmDlg.setContent(R.string.ele_qa_dialog_question_delect_content);
        delectConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {

            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                delectConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                delectQuestion();
                delectConfirmDlg.dismiss();
            }
        });

        return delectConfirmDlg;
    }
    //删除问题
    private void delectQuestion() {
        Observable<String> questionObservable =
                bindLifecycle(getDataLayer().getQaService().deleteQuestion(questionInfo.getQuestionId()));

        // Results are observed on the main thread so the toast, broadcast and finish in
        // delectSucessful run on the UI thread.
        questionObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        delectSucessful();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.toast(AppContextUtil.getContext(), throwable.getMessage());
                    }
                });
    }


    /**
     * Announces the deletion with id and list index through the "com.broadcast.delete.question"
     * broadcast, then closes the hosting activity.
     */
    private void delectSucessful(){
        ToastUtil.toast(AppContextUtil.getContext(), AppContextUtil.getContext().getString(R.string.ele_qa_delete_reply_success));
        Intent intent = new Intent("com.broadcast.delete.question");
        intent.putExtra("question_id", questionInfo.getQuestionId());
        intent.putExtra("question_index", questionInfo.getIndex());
        getActivity().sendBroadcast(intent);
        getActivity().finish();
    }


    private void followAction(boolean isFollowAction) {
        if (isFollowAction) {//关注
            requestFollowQuestion();
        } else {//取消关注
            requestCancelFollowQuestion();
        }
    }

    /**
     * On success the follow count is adjusted locally by one instead of being refetched, and
     * updateFollowCountView then broadcasts the new state.
     */
    private void requestFollowQuestion() {
        bindLifecycle(getDataLayer().getQaService().followQuestion(questionInfo.getQuestionId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        questionInfo.setIs_current_user_follow(true);
                        questionInfo.setFollow_count(questionInfo.getFollow_count() + 1);
                        updateFollowCountView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Mirror of requestFollowQuestion: clears the follow flag and lowers the local count by one on
     * success.
     */
    private void requestCancelFollowQuestion() {
        bindLifecycle(getDataLayer().getQaService().cancleFollowQuestion(questionInfo.getQuestionId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        questionInfo.setIs_current_user_follow(false);
                        questionInfo.setFollow_count(questionInfo.getFollow_count() - 1);
                        updateFollowCountView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Public entry for syncing one reply changed elsewhere. The index must be in range and the
     * reply id at that position must match, so a stale index is ignored. Like state, like count
     * and reply count are copied.
     */
    public void changeReplyData(QuestionReplyList.ReplyItem item) {
        int index = item.getIndex();
        String replyId = item.getReplyId();

        if (index < 0 || index >= mDatas.size() || !mDatas.get(index).getReplyId().equals(replyId)) {
            return;
        }
        mDatas.get(index).setIs_current_user_like(item.is_current_user_like());
        mDatas.get(index).setLike_count(item.getLike_count());
        mDatas.get(index).setReply_count(item.getReply_count());
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Same guard as changeReplyData, comparing ids with contentEquals, but removes the matched
     * reply, which shifts the index of every later one.
     */
    public void delectReplyData(QuestionReplyList.ReplyItem item){
        int index = item.getIndex();
        String replyId = item.getReplyId();
        if (index < 0 || index >= mDatas.size() || !mDatas.get(index).getReplyId().contentEquals(replyId)) {
            return;
        }
        mDatas.remove(index);
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

}
