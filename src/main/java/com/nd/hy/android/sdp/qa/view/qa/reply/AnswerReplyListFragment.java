/*
 * Shows the replies to one answer as a paged list that supports pull-to-refresh and loads more
 * pages on scroll. afterCreate finds the views, builds the RecyclerView with a footer, then
 * requests page 0. Each successful response is appended to mDatas, which the intermediary renders
 * through a header/footer adapter, and pageIndex then moves to the next page. The refresh path,
 * the scroll listener and the response callbacks all share mDatas, pageIndex, totalCount and
 * isLoadMore. Row callbacks open edit/delete dialogs or toggle likes, and bus events reload the
 * list, remove a row or close the activity with a result.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.qa.CreatAnswerReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditQuestionDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.edit.EditOrDeleteDialog;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Serves as both the intermediary's row listener and the swipe-refresh listener, so row gestures
 * and pull-to-refresh both call back into this fragment.
 */
public class AnswerReplyListFragment extends BaseFragment implements AnswerReplyIntermediary
        .OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page number that marks a full reload; requestReplyList clears mDatas only when pageIndex
     * equals it.
     */
    private static final int FIRST_INDEX = 0;
    /**
     * Replies requested per call; with 23 replies in total, three requests return 10, 10 and 3.
     */
    private final static int PAGE_SIZE = 10;
    private RecyclerView recyclerView;

    private List<ReplyReturnVo> mDatas = new ArrayList<ReplyReturnVo>();
    private AnswerReplyIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private View footerView;
    private TextView tvFooter;
    private ProgressBar pbFooter;

    private RelativeLayout rlFooter;

    /**
     * Next page to request. It is reset to FIRST_INDEX on refresh and incremented only after a
     * successful response, so a failed request leaves the same page to be asked for again.
     */
    private int pageIndex = 0;
    /**
     * Server-reported reply total, overwritten by each response and compared with mDatas.size() to
     * decide whether more pages exist.
     */
    private int totalCount;
    private ImageView tv_back;
    private TextView tv_reply;

    /**
     * True while a scroll-triggered page is in flight, which stops the scroll listener from
     * starting a second request; onRefreshComplete clears it on both success and failure.
     */
    private boolean isLoadMore = false;

    /**
     * The answer whose replies are listed; the key matches the one newInstance puts in the
     * arguments. findViews and requestReplyList dereference it, so it must be set before
     * afterCreate runs.
     */
    @Restore("question_reply_item")
    public QuestionReplyList.ReplyItem replyItem;

    public AnswerReplyListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_question_comment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: findViews assigns swipeRefreshLayout and recyclerView, which the next two
        // calls use.
        findViews();
        initRecyclerView();
        remoteDataFromService();
    }

    public static AnswerReplyListFragment newInstance(QuestionReplyList.ReplyItem replyItem) {

        AnswerReplyListFragment fragment = new AnswerReplyListFragment();
        Bundle args = new Bundle();
        // Stored under the same key the @Restore field names, so the fragment can read it back
        // from its arguments.
        args.putSerializable("question_reply_item", replyItem);
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        // Only rlFooter is given to the adapter; tvFooter and pbFooter are kept so the footer can
        // switch between its loading and no-more states.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);

        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new AnswerReplyIntermediary(getActivity(), mDatas, AnswerReplyListFragment.this,
                replyItem);
        // Screen width in pixels from the default display, handed to the intermediary before the
        // adapter is built.
        int width = this.getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        mIntermediary.setmScreenWidth(width);
        // The adapter wraps the intermediary's rows and places rlFooter after them; the scroll
        // listener relies on its header and intermediary counts.
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(rlFooter);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 初始化数据
     */
    private void remoteDataFromService() {
        // Going back to the first page makes the next response replace the list instead of
        // appending to it.
        pageIndex = FIRST_INDEX;
        swipeRefreshLayout.setRefreshing(true);
        requestReplyList();
    }

    /**
     * 请求回答列表
     */
    private void requestReplyList() {

        bindLifecycle(this.getDataLayer().getQaService().getAnswerReplyList(replyItem.getReplyId(),
                pageIndex, PAGE_SIZE)).subscribe(new Action1<AnswerReplyList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(AnswerReplyList questionReplyList) {
                // Runs first so isLoadMore is cleared and the footer hidden; showNoMoreViewIfNeed
                // may show the footer again at the end.
                onRefreshComplete();

                if (pageIndex == FIRST_INDEX) {

                    // On a reload the old rows are dropped before the new page is added, so no
                    // stale replies remain.
                    mDatas.clear();

                    mIntermediary.setDatas(mDatas);
                }

                // A null reply list leaves mDatas as it is, but the total is still updated and the
                // page still advances.
                if (questionReplyList.getReplyList() != null) {
                    mDatas.addAll(questionReplyList.getReplyList());
                    mIntermediary.setDatas(mDatas);
                }

                mAdapter.notifyDataSetChanged();
                totalCount = questionReplyList.getTotal();
                // Keeps the shared answer's reply count equal to the server total; delectReply
                // later returns this object to the caller.
                replyItem.setReply_count(totalCount);

                // Example: after page 0 of 23 replies, mDatas holds 10 and pageIndex is 1.
                pageIndex++;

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
                // On failure pageIndex is unchanged, so the next refresh or scroll asks for the
                // same page again.
                showMessage(throwable.getMessage());
                onRefreshComplete();
            }
        });
    }

    /**
     * @description 没有更多了
     */
    private void showNoMoreViewIfNeed() {
        // Example: 10 of 23 loaded keeps the footer hidden, 23 of 23 shows "no more", and 0 of 0
        // keeps it hidden because the list is empty.
        if (mDatas.size() < totalCount || mDatas.isEmpty()) {
            return;
        }
        showNoMoreView();
    }

    /**
     * 刷新完成
     */
    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * description:隐藏底部视图
     */
    private void hideFooterLoading() {
        // Hides the whole footer, text and spinner together.
        rlFooter.setVisibility(View.GONE);
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * description:已无更多数据
     */
    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void findViews() {

        swipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.ele_qa_srl_question_detail);
        recyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.recycler_view);
        tv_back = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        tv_reply = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_reply_answer);
        // The heading names the answer's author only when user info and name are both present;
        // otherwise the layout's text stays.
        if (replyItem.getUserInfo() != null && replyItem.getUserInfo().getUcName() != null) {
            tv_reply.setText(getString(R.string.ele_qa_reply_answer_for, replyItem.getUserInfo().getUcName()));
        }

        tv_reply.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {

                ViewUtil.safeShowDialogFragment(getFragmentManager(),
                        new ViewUtil.IDialogBuilder<CreatAnswerReplyDialogFragment>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public CreatAnswerReplyDialogFragment build() {
                                // The trimmed heading text is passed to the dialog along with a
                                // value object built from the answer's reply id.
                                return CreatAnswerReplyDialogFragment.newInstance(new CreateAnswerReplyVo(replyItem.getReplyId
                                        ()), tv_reply.getText().toString().trim());
                            }
                        }, CreateAndEditQuestionDialogFragment.TAG);
            }
        });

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
                int totalItemCount = (mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount());

                // Loads the next page only when scrolling down, the last visible position has
                // reached the last counted row, no load is running and fewer replies than the
                // total are held. Example: no header, 10 rows, last visible 9, total 23, so
                // loadMore runs.
                if (dy > 0 && lastVisibleItem >= totalItemCount - 1 && !isLoadMore && totalCount > mDatas
                        .size()) {
                    loadMore();
                }
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Back arrow behaves like the system back key.
                getActivity().onBackPressed();
            }
        });

    }

    @ReceiveEvents(name = "submit_answer_reply_success")
    private void onCreateReplySuccess(String event) {
        // After a reply is posted, the list is reloaded from the first page so the new reply
        // appears.
        remoteDataFromService();
    }

    private void loadMore() {
        // Set before the request so further scroll events are ignored until onRefreshComplete
        // clears it.
        isLoadMore = true;

        showFooterLoading();
        requestReplyList();
    }

    @Override
    public void onLongItemClick(final QuestionReplyList.ReplyItem replyItem, final int index) {
        // Edit/delete is offered only to the answer's author, and only while the answer is not
        // accepted; the numeric uid is compared as a string with the current user id.
        if (String.valueOf(replyItem.getUid()).contentEquals(UCManagerUtil.getUserId())
                && !replyItem.isAnswerAccepted()) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(),
                    new ViewUtil.IDialogBuilder<EditOrDeleteDialog>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public EditOrDeleteDialog build() {
                            // buildEditReplyVo() reads the fragment's replyItem field, not this
                            // method's parameter.
                            return EditOrDeleteDialog.newInstance(buildEditReplyVo(), 0);
                        }
                    }, CreateAndEditReplyDialogFragment.TAG);
        }
    }

    @ReceiveEvents(name = "delete_answer_reply_success")
    private void onDeleteReplySuccess(EditReplyVo editReplyVo) {
        // Removes the row at the index carried by the event and lowers the answer's reply count by
        // one locally; totalCount is not changed and nothing is refetched.
        mDatas.remove(editReplyVo.getIndex());
        replyItem.setReply_count(replyItem.getReply_count() - 1);
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the answer's reply id, content, question id and index into a new value object for the
     * dialog.
     */
    private EditReplyVo buildEditReplyVo() {
        EditReplyVo editAnswerVo = new EditReplyVo();
        editAnswerVo.setReplyId(replyItem.getReplyId());
        editAnswerVo.setContent(replyItem.getContent());
        editAnswerVo.setQuestionId(replyItem.getQuestionId());
        editAnswerVo.setIndex(replyItem.getIndex());
        return editAnswerVo;
    }

    /**
     * Same copy as above, but taken from a reply row, whose id comes from getId.
     */
    private EditReplyVo buildEditReplyVo(ReplyReturnVo replyItem) {
        EditReplyVo editAnswerVo = new EditReplyVo();
        editAnswerVo.setReplyId(replyItem.getId());
        editAnswerVo.setContent(replyItem.getContent());
        editAnswerVo.setQuestionId(replyItem.getQuestionId());
        editAnswerVo.setIndex(replyItem.getIndex());
        return editAnswerVo;
    }

    @Override
    public void onLongItemClick(final ReplyReturnVo replyItem, final int index) {
        // Any reply written by the current user can be edited or deleted; unlike the answer, there
        // is no acceptance check.
        if (String.valueOf(replyItem.getReplyUserInfo().getUserId()).contentEquals(UCManagerUtil.getUserId())) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(),
                    new ViewUtil.IDialogBuilder<EditOrDeleteDialog>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public EditOrDeleteDialog build() {
                            return EditOrDeleteDialog.newInstance(buildEditReplyVo(replyItem), 1);
                        }
                    }, CreateAndEditReplyDialogFragment.TAG);
        }
    }

    @Override
    public void onLikeAnswerClick(final ReplyReturnVo replyReturnVo, final int index) {
        // The old state is captured before the request so that success flips it. The count moves
        // by one the opposite way: liked with 5 likes becomes unliked with 4.
        final boolean is_current_user_like = replyReturnVo.isCurrentUserLike();
        bindLifecycle(this.getDataLayer().getQaService().answerLikeAction(replyReturnVo.getId(), !is_current_user_like))
                .subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(QuestionReplyList.ReplyItem replyItem) {
                        replyReturnVo.setCurrentUserLike(!is_current_user_like);
                        replyReturnVo.setLikeCount(is_current_user_like ? (replyReturnVo
                                .getLikeCount() - 1) : (replyReturnVo.getLikeCount() + 1));
                        // The updated object is written back at index, and the adapter then
                        // redraws every row.
                        mDatas.set(index, replyReturnVo);
                        mIntermediary.setDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


    @Override
    public void onLikeAnswerClick(final QuestionReplyList.ReplyItem replyItem, final int index) {
        final boolean is_current_user_like = replyItem.is_current_user_like();
        bindLifecycle(this.getDataLayer().getQaService().answerLikeAction(replyItem.getReplyId(), !is_current_user_like))
                .subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(QuestionReplyList.ReplyItem item) {
                        // Same flip as for reply rows: a like turns into an unlike, the count
                        // moves by one, and then only adapter position 0 is redrawn.
                        replyItem.setIs_current_user_like(!is_current_user_like);
                        replyItem.setLike_count(is_current_user_like ? (replyItem.getLike_count()
                                - 1) : (replyItem.getLike_count() + 1));
                        // Stores the updated answer in the fragment and the intermediary, so later
                        // dialogs and delectReply use it.
                        AnswerReplyListFragment.this.replyItem = replyItem;
                        mIntermediary.setReplyItem(replyItem);
                        mAdapter.notifyItemChanged(0);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh takes the same path as the first load: back to page 0 with the spinner
        // shown.
        remoteDataFromService();
    }

    @ReceiveEvents(name = "delete_reply_success")
    public void delectReply() {
        Intent it = new Intent();
        it.putExtra("answer", replyItem);
        getActivity().setResult(23, it);
        getActivity().finish();
    }
}
