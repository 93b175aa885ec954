/*
 * Lists the current user's answers in pages of PAGE_SIZE, with pull-to-refresh, an all/accepted
 * filter and loading more when the list is scrolled to its end. refreshData resets to the first
 * page and bumps mRequestGeneration, while loadMore keeps pageIndex and sets isLoadMore; both call
 * remoteData. Its success handler replaces or appends mDatas, copies it into MyAnswerIntermediary
 * and notifies RecyclerViewHeaderFooterAdapter. Responses to requests sent before the latest
 * refresh are dropped by comparing generations. Like toggles are sent per item and change the
 * local like count on success.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的回答页面
 */
public class MyAnswerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RadioGroup.OnCheckedChangeListener, MyAnswerIntermediary.OnItemClickListener {


    // 当前页码，从0开始
    private int pageIndex = 0;
    /**
     * Page index that remoteData treats as the first page: its response clears the list before
     * adding items.
     */
    private static final int FIRST_INDEX = 0;

    // 每次刷新递增，用于丢弃刷新前发出的请求结果
    private int mRequestGeneration;

    // 每页个数
    private static final int PAGE_SIZE = 10;

    private SwipeRefreshLayout mSrlAnswer;
    private RecyclerView mRvList;
    private LinearLayout mLlNoData;
    private RadioGroup mRgSort;

    /**
     * Key matches the one newInstance writes into the arguments; it is the first argument of
     * getMyAnswers.
     */
    @Restore("custom_id")
    private String custom_id;

    // 是否已采纳, true = 已采纳, null = 全部
    private Boolean isAccepted;
    //分页器中，底部加载更多
    private View footerView;

    //当前总个数，应该在 获取到后端数据后进行赋值
    private int totalCount;

    //是否是在加载更多中
    private boolean isLoadMore;

    // 脚部提示信息内容
    private TextView tvFooter;

    // 脚步加载进度条
    private ProgressBar pbFooter;

    private RelativeLayout rlFooter;

    //RecyclerView 的Adapter
    private RecyclerViewHeaderFooterAdapter mAdapter;

    //RecyclerView的布局管理器
    private LinearLayoutManager layoutManager;

    /**
     * The fragment's list of all loaded answers; the intermediary keeps its own copy, so each
     * change here must be followed by setDatas and a notify before it shows on screen.
     */
    private List<MyAnswerItem> mDatas = new ArrayList<>();

    private MyAnswerIntermediary mIntermediary;

    public static MyAnswerFragment newInstance(String custom_id) {
        MyAnswerFragment qaFragment = new MyAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", custom_id);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_my_answer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initView();
        initEvent();

        // Loads the first page once views and listeners exist; refreshData uses mSrlAnswer, so
        // initView must run first.
        refreshData();
    }

    private boolean mIsOnPause;   // 是否暂停过，恢复时若仍在刷新则重新请求数据

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests only when the fragment was paused while the spinner was still showing, such
        // as a refresh that was in flight when the screen was left.
        if (mIsOnPause && mSrlAnswer != null && mSrlAnswer.isRefreshing()) {
            mIsOnPause = false;
            mSrlAnswer.setRefreshing(true);
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }
    /**
     * 刷新数据
     */
    public void refreshData() {
        pageIndex = FIRST_INDEX;
        // Any response still pending from an earlier request now carries an older generation and
        // is ignored in remoteData.
        mRequestGeneration++;
        mSrlAnswer.setRefreshing(true);
        remoteData();
    }
    private void initEvent() {
        mSrlAnswer.setOnRefreshListener(this);
        mRgSort.setOnCheckedChangeListener(this);
    }

    private void initView() {
        mSrlAnswer = (SwipeRefreshLayout) getView().findViewById(R.id.srl_my_answer);
        mRgSort = (RadioGroup) getView().findViewById(R.id.ele_qa_rg_mine_answer);
        mRvList = (RecyclerView) getView().findViewById(R.id.rv_my_answer);
        mLlNoData = (LinearLayout) getView().findViewById(R.id.ll_qa_no_data);
        mSrlAnswer.setColorSchemeResources(R.color.color14);
        initRecyclerView();
    }

    private void bindListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //最后一个可见项Position
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //数据项个数加头布局个数
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                // Example: with 10 loaded items and no header, totalItemCount is 10, so scrolling
                // down until position 9 or the footer is visible triggers a load, but only if the
                // server total, say 25, is still above the 10 items held.
                if (dy > 0 //如果是向下滚动
                                && lastVisibleItem >= totalItemCount - 1 //如果当前屏幕所看到的子项个数大于等于RecyclerView的总项的时候，才开始加载
                                && !isLoadMore //如果不是加载状态
                                && totalCount > mDatas.size()) //搜索到的总个数，大于分页加载的个数
                {
                    //加载更多
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // Set before the request so later scroll events do not start a second load;
        // onRefreshComplete clears it.
        isLoadMore = true;
        showFooterLoading();
        remoteData();
    }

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

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }

    private void initRecyclerView() {

        //初始化FooterView
        initFooterView();

        //初始化 LayoutManager
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());

        mIntermediary = new MyAnswerIntermediary(getContext(),mDatas,this);

        //创建 RecyclerView Adapter
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);

        mAdapter.addFooter(footerView);

        //设置 RecyclerView Adapter
        mRvList.setAdapter(mAdapter);

        //设置 RecyclerView LayoutManager
        mRvList.setLayoutManager(layoutManager);
        bindListener();
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    /**
     * 请求数据
     */
    private void remoteData() {
        // Captured at send time so the handlers know which page they answer and whether a newer
        // refresh started meanwhile.
        final int requestIndex = pageIndex;
        final int generation = mRequestGeneration;
        bindLifecycle(getDataLayer().getQaService().getMyAnswers(custom_id, isAccepted, pageIndex, PAGE_SIZE))
                .subscribe(new Action1<MyAnswerList>() {
                    @Override
                    public void call(MyAnswerList myAnswerList) {
                        if (generation != mRequestGeneration) {
                            return;
                        }

                        totalCount = myAnswerList.getTotal();

                        // Clears the load-more flag, hides the footer and stops the spinner before
                        // the list is updated.
                        onRefreshComplete();

                        // A first-page response replaces the list; every later page is appended.
                        if (requestIndex == FIRST_INDEX) {
                            mDatas.clear();
                            mIntermediary.setDatas(mDatas);
                        }

                        if (myAnswerList.getQuestionItemList() != null) {
                            mDatas.addAll(myAnswerList.getQuestionItemList());
                            mIntermediary.setDatas(mDatas);
                        }

                        mAdapter.notifyDataSetChanged();

                        // Derived from the page answered rather than incremented, e.g. a response
                        // for page 0 sets it to 1, so the next loadMore asks for page 1.
                        pageIndex = requestIndex + 1;

                        // With 25 of 25 items loaded the no-more footer appears; an empty list
                        // shows the empty view instead.
                        showNoMoreViewIfNeed();
                        showEmptyViewIfNoData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from superseded requests are dropped too, so an old failure
                        // cannot stop the spinner of a newer refresh.
                        if (generation != mRequestGeneration) {
                            return;
                        }
                        onRefreshComplete();
                        showEmptyViewIfNoData();
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void showNoMoreViewIfNeed() {
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    private void showEmptyViewIfNoData() {
        if (mDatas != null && !mDatas.isEmpty()) {
            mLlNoData.setVisibility(View.GONE);
            mRvList.setVisibility(View.VISIBLE);
        } else {
            mLlNoData.setVisibility(View.VISIBLE);
            mRvList.setVisibility(View.GONE);
        }
    }

    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        mSrlAnswer.setRefreshing(false);
    }
    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == R.id.ele_qa_rb_all) {
            // Each button reloads only when the filter actually changes; null asks for all
            // answers, true for accepted ones only.
            if (isAccepted != null) {
                isAccepted = null;
                refreshData();
            }
        } else if (checkedId == R.id.ele_qa_rb_accepted) {
            if (isAccepted == null || !isAccepted) {
                isAccepted = true;
                refreshData();
            }
        }
    }

    @Override
    public void onItemClick(MyAnswerItem myAnswerItem) {
        QuestionDetailActivity.launch(getContext(),myAnswerItem.getQuestionDetail());
    }

    @Override
    public void onLikeClick(final int position, final MyAnswerItem answerItem) {
        // Read before the request: the server is asked for the opposite state, and on success the
        // same value decides the local change, e.g. a liked item with 4 likes becomes unliked with
        // 3.
        final boolean is_current_user_like = answerItem.is_current_user_like();
        bindLifecycle(getDataLayer().getQaService()
                .answerLikeAction(answerItem.getMyAnswerId(), !is_current_user_like))
                .subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                    @Override
                    public void call(QuestionReplyList.ReplyItem replyItem) {

                        if (is_current_user_like) {     //点赞已经存在，取消点赞
                            answerItem.setIs_current_user_like(false);
                            answerItem.setLike_count(answerItem.getLike_count() - 1);
                        } else {    //没有点赞，进行点赞操作
                            answerItem.setIs_current_user_like(true);
                            answerItem.setLike_count(answerItem.getLike_count() + 1);
                        }
                        // Writes the item back at the position the view holder reported, then
                        // recopies the list into the intermediary.
                        mDatas.set(position , answerItem);
                        mIntermediary.setDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //not thing to do
                    }
                });
    }
}
