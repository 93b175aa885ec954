/*
 * Shows a paged list of questions in a RecyclerView, fetching pages of PAGE_SIZE from the QA
 * service and appending the next page when the user scrolls to the end. mDatas is the one list
 * shared with QaListIntermediary: a refresh clears it, a load-more appends to it, and delete,
 * follow and unfollow events edit it in place before the adapter is notified. pageIndex,
 * totalCount and isLoadMore carry paging state between the scroll listener and the response
 * handler. setRefreshListener must be called before afterCreate, because an automatic refresh uses
 * the listener without a null check. Broadcast receivers are registered in afterCreate and
 * unregistered in onDestroy.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.QuestionEditOrDeleteDialog;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.CommonConfirmDlg;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;

/**
 * QuestionListFragment
 */
public class QaListFragment extends BaseFragment
        implements QaListIntermediary.OnItemClickListener {

    /**
     * Page number sent on a refresh request; after a successful refresh pageIndex is set to 1, so
     * the first load-more asks for page 1.
     */
    private static final int FIRST_INDEX = 0;

    /**
     * Number of items requested per page, for both the follow list and the search list.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The same list instance is handed to the intermediary and re-set after every change, so both
     * always see the same items.
     */
    private List<QuestionList.QuestionItem> mDatas = new ArrayList<>();

    private QaListIntermediary mIntermediary;

    private RecyclerViewHeaderFooterAdapter mAdapter;

    private LinearLayoutManager layoutManager;

    private RecyclerView mRvList;

    private LinearLayout mLlNoData;

    private NestedScrollView mSvNoData;

    /**
     * Page number for the next request. A refresh asks for page 0 and success sets this to 1; each
     * successful load-more then asks for the current value and increments it (1, then 2, and so
     * on).
     */
    private int pageIndex = FIRST_INDEX;

    /**
     * Blocks the scroll listener from starting a second load while one is running;
     * onRefreshComplete clears it on both success and failure.
     */
    private boolean isLoadMore = false;

    /**
     * Server total from the last response, compared with mDatas.size() to decide whether another
     * page exists and whether to show the no-more footer.
     */
    private int totalCount;

    private View footerView;

    private TextView tvFooter;
    
    private ProgressBar pbFooter;
    
    private RelativeLayout rlFooter;

    /**
     * Filled from the argument key of the same name written by newInstance.
     */
    @Restore("question_type")
    private int questionType;

    /**
     * May be null; it is passed to the service unchanged and only refreshData changes it.
     */
    private Boolean isAccepted;

    /**
     * Search text sent with each search request and also passed to the intermediary as the key for
     * its search mode.
     */
    private String content;

    @Restore("custom_id")
    private String customId;

    @Restore("biz_view")
    private String bizView;

    @Restore("is_auto_refresh")
    private boolean isAutoRefresh;

    /**
     * initRecyclerView reads this once, so setSearchMode only has an effect when called before the
     * view is created.
     */
    private boolean isSearchMode = false;

    private OnRefreshListener refreshListener;

    /**
     * Set in onPause and cleared only when onResume actually reloads, so it can stay true across
     * several resumes.
     */
    private boolean mIsOnPause;



    private DelectQuestionRecevir mDelectQuestionRecevir;

    private FollowQuestionRecevir mFollowQuestionRecevir;

    public static QaListFragment newInstance(String customId, int questionType, String biz_view,
            boolean isAutoRefresh) {
        QaListFragment qaFragment = new QaListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("question_type", questionType);
        bundle.putString("custom_id", customId);
        bundle.putString("biz_view", biz_view);
        bundle.putBoolean("is_auto_refresh", isAutoRefresh);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_base_qa_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run before bindListener, because the scroll listener is attached to the
        // RecyclerView that initView looks up.
        initView();
        bindListener();
        if (isAutoRefresh) {
            refreshData(questionType, isAccepted, content);
        }
        registerRecevir();

    }

    public void setSearchMode(){
        this.isSearchMode = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        //返回界面刷新列表
        if(mIsOnPause && refreshListener != null && refreshListener.isRefreshing()){
            mIsOnPause = false;
            refreshListener.setRefresh(true);
            refreshData(questionType, isAccepted, content);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    public void refreshData(int type, Boolean isAccepted, String content) {
        // Resets paging and stores the filters so later load-more requests reuse them;
        // refreshListener must already be set or this throws.
        this.pageIndex = FIRST_INDEX;
        this.questionType = type;
        this.isAccepted = isAccepted;
        this.content = content;
        refreshListener.setRefresh(true);
        remoteData(false);
    }

    private void bindListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // totalItemCount counts data rows plus headers but not the footer. With 10 items
                // and no header it is 10, so a load starts once the last visible position reaches
                // 9, while scrolling down, no load is running, and the server total exceeds the
                // items held.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                if (dy > 0 && (lastVisibleItem >= totalItemCount - 1) && !isLoadMore) {
                    if(totalCount > mDatas.size()){
                        loadMore();
                    }
                }
            }
        });

    }

    private void loadMore() {
        // The flag is set before the request so further scroll events do not issue a duplicate
        // load-more.
        isLoadMore = true;
        showFooterLoading();
        remoteData(true);
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }
    
    /**
     * Reuses the footer row, hiding the spinner and showing the end-of-list text instead of
     * removing the footer.
     */
    private void showNoMoreView(){
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        // The footer is inflated first because addFooter below needs the view.
        initFooterView();

        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new QaListIntermediary(getContext(), mDatas, this);
        mIntermediary.setSearchMode(isSearchMode);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(footerView);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(layoutManager);
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    /**
     * The isLoadMore parameter shadows the field: it fixes, per request, whether the response
     * replaces the list or appends to it.
     */
    private void remoteData(final boolean isLoadMore) {

        Subscriber subscriber =
                new ActionSubscriber<>(new Action1<QuestionList>() {
                    @Override
                    public void call(QuestionList questionList) {

                        totalCount = questionList.getTotal();
                        // onRefreshComplete hides the footer before showNoMoreViewIfNeed runs, so
                        // the footer is shown again only when the list is complete.
                        onRefreshComplete();
                        if (!isLoadMore) {
                            // A refresh clears the old items before the new page is appended, so a
                            // reload replaces the list rather than growing it.
                            mDatas.clear();
                            mIntermediary.setDatas(mDatas);
                        }
                        if (questionList.getQuestionItemList() != null) {
                            mDatas.addAll(questionList.getQuestionItemList());

                            mIntermediary.setDatas(mDatas);
                        }

                        mIntermediary.setSearchKey(content);
                        mAdapter.notifyDataSetChanged();
                        if(isLoadMore){
                            // pageIndex advances only on success; on failure it is unchanged, so
                            // the next load-more retries the same page.
                            pageIndex ++;
                        }else {
                            pageIndex = 1;
                        }
                        showNoMoreViewIfNeed();
                        showEmptyViewIfNoData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onRefreshComplete();
                        // After a failed first load with no items, the empty view is shown and the
                        // error text is displayed.
                        showEmptyViewIfNoData();
                        showMessage(throwable.getMessage());
                    }
                }, Actions.empty());

        // Type 6 calls getFollowQuestionList, which takes only isAccepted and paging and ignores
        // customId, content and bizView.
        if(questionType == 6){
            bindLifecycle(getDataLayer().getQaService().getFollowQuestionList(isAccepted,  pageIndex, PAGE_SIZE))
                    .subscribe(subscriber);
        }else{
            bindLifecycle(getDataLayer().getQaService().searchQuestionList(customId, questionType, content, isAccepted, pageIndex, PAGE_SIZE, bizView))
                .subscribe(subscriber);
        }


    }

    private void showNoMoreViewIfNeed() {
        // Example: with a total of 23, pages of 10, 10 and 3 bring the size to 23, which meets the
        // total and shows the footer. An empty list is excluded so the empty view is shown alone.
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    private void showEmptyViewIfNoData() {
        // Switches between the no-data views and the list so that exactly one of them is visible.
        if(mDatas == null || mDatas.isEmpty()){
            mSvNoData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.VISIBLE);
            mRvList.setVisibility(View.GONE);
        }else{
            mSvNoData.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.GONE);
            mRvList.setVisibility(View.VISIBLE);
        }
    }

    private void onRefreshComplete() {
        // Shared end step for success and error: clears the in-flight flag, hides the footer and
        // stops the refresh indicator.
        isLoadMore = false;
        hideFooterLoading();
        refreshListener.setRefresh(false);
    }

    private void initView() {
        mRvList = (RecyclerView) getView().findViewById(R.id.rv_qa_base_list);
        mSvNoData = (NestedScrollView) getView().findViewById(R.id.sv_no_data);
        mLlNoData = (LinearLayout) getView().findViewById(R.id.ll_qa_no_data);
        initRecyclerView();
    }

    @Override
    public void onItemClick(QuestionList.QuestionItem questionItem) {
        QuestionDetailActivity.launch(getContext(), questionItem);
    }

    @Override
    public void followQuestionClick(final int position,final QuestionList.QuestionItem questionItem){
            // Unfollowing from the type 6 list first asks for confirmation, because a successful
            // unfollow there removes the row. Unfollowing in other lists and all follow actions
            // run at once.
            boolean isFollow = questionItem.is_current_user_follow();
            if(isFollow){
                // 取关
                if(questionType == 6) {
                    showFollowDialog(position, questionItem);
                } else {
                    followAction(position, questionItem, false);
                }
            }else{
                // 关注
                followAction(position, questionItem, true);
            }
    }

    @Override
    public void onItemLongClick(final QuestionList.QuestionItem questionItem) {

        // Only the question's owner gets the edit or delete dialog; the numeric uid is converted
        // to a string to compare with the current user id.
        if (String.valueOf(questionItem.getUid()).contentEquals(UCManagerUtil.getUserId())) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<QuestionEditOrDeleteDialog>() {
                @Override
                public QuestionEditOrDeleteDialog build() {
                    return QuestionEditOrDeleteDialog.newInstance(questionItem);
                }
            }, CreateAndEditReplyDialogFragment.TAG);
        }
    }

    @ReceiveEvents(name = "delete_question_success")
    private void onDelectQuestionSuccess(String name, QuestionList.QuestionItem questionItem){
        // The item carries its own list index. It is removed only when the id at that index
        // matches, so a stale index after a reload cannot delete the wrong row.
        int index = questionItem.getIndex();
        if(index >=0 && index < mDatas.size()){
            if(mDatas.get(index).getQuestionId().contentEquals(questionItem.getQuestionId())){
                mDatas.remove(index);
                mIntermediary.setDatas(mDatas);
                mAdapter.notifyDataSetChanged();
            }
        }

    }


    public void setRefreshListener(OnRefreshListener listener){
        this.refreshListener = listener;
    }


    /**
     * Broadcast form of the delete event. A missing question_index defaults to -1, which fails the
     * range check, and the id must match before the row is removed.
     */
    private class DelectQuestionRecevir extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int questionIndex = intent.getIntExtra("question_index", -1);
            String questionId = intent.getStringExtra("question_id");
            Log.i("delete", questionId + "   " + questionIndex);
            if (questionIndex >= 0 && questionIndex < mDatas.size()){
                if(mDatas.get(questionIndex).getQuestionId().equals(questionId)){
                    mDatas.remove(questionIndex);
                    mIntermediary.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Updates the follow flag of the matching row in place rather than reloading, using the same
     * index and id checks as the delete receiver.
     */
    private class FollowQuestionRecevir extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isCurrentUserFollow = intent.getBooleanExtra("isCurrentUserFollow", false);
            int questionIndex = intent.getIntExtra("question_index", -1);
            String questionId = intent.getStringExtra("question_id");
            Log.i("follow", questionId + "   " + questionIndex);
            if (questionIndex >= 0 && questionIndex < mDatas.size()){
                if(mDatas.get(questionIndex).getQuestionId().equals(questionId)){
                    mDatas.get(questionIndex).setIs_current_user_follow(isCurrentUserFollow);
                    mIntermediary.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    private void showFollowDialog(final int position, final QuestionList.QuestionItem questionItem){
        // Uses the activity's fragment manager and CommonConfirmDlg.TAG to show the dialog built
        // by getFollowConfirmDlg.
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getFollowConfirmDlg(position, questionItem);
            }
        }, CommonConfirmDlg.TAG);
    }

    private CommonConfirmDlg getFollowConfirmDlg(final int position, final QuestionList.QuestionItem questionItem) {
        // The right button performs the unfollow and then dismisses the dialog; the left button
        // only dismisses it.
        final CommonConfirmDlg followConfirmDlg = new CommonConfirmDlg();
        followConfirmDlg.setTitle(R.string.ele_qa_dialog_follow_title);
        followConfirmDlg.setContent(R.string.ele_qa_dialog_follow_content);
        followConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                followConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                followAction(position, questionItem, false);
                followConfirmDlg.dismiss();

            }
        });
        return followConfirmDlg;
    }

    private void followAction(final int position, final QuestionList.QuestionItem questionItem, boolean isFollowAction) {
        if (isFollowAction) {
            requestFollowQuestion(position, questionItem);
        } else {
            requestCancelFollowQuestion(position, questionItem);
        }
    }

    private void requestFollowQuestion(final int position, final QuestionList.QuestionItem questionItem) {
        // The flag is set on the item object held in mDatas, so notifying the adapter is enough to
        // redraw its row.
        bindLifecycle(getDataLayer().getQaService().followQuestion(questionItem.getQuestionId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        questionItem.setIs_current_user_follow(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void requestCancelFollowQuestion(final int position,final QuestionList.QuestionItem questionItem) {
        bindLifecycle(getDataLayer().getQaService().cancleFollowQuestion(questionItem.getQuestionId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        // In the follow list the clicked item itself is removed. If the list was
                        // reloaded before the response arrives, the item is no longer present and
                        // nothing is removed.
                        if(questionType == 6){
                            mDatas.remove(questionItem);
                            mIntermediary.setDatas(mDatas);
                            mAdapter.notifyDataSetChanged();
                            // The empty view is rechecked only when the last row has just been
                            // removed.
                            if(mDatas.size()== 0){
                                showEmptyViewIfNoData();
                            }
                        }else{
                            // Outside type 6 the row stays, and only its follow flag changes.
                            questionItem.setIs_current_user_follow(false);
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void registerRecevir(){
        // Each receiver listens for one action string; both are tied to the activity and must be
        // released through unRegisterRecevir.
        IntentFilter iFilter = new IntentFilter("com.broadcast.delete.question");
        mDelectQuestionRecevir = new DelectQuestionRecevir();
        getActivity().registerReceiver(mDelectQuestionRecevir, iFilter);

        IntentFilter iFilter2 = new IntentFilter("com.broadcast.follow.question");
        mFollowQuestionRecevir = new FollowQuestionRecevir();
        getActivity().registerReceiver(mFollowQuestionRecevir, iFilter2);
    }

    private void unRegisterRecevir(){
        // The null checks skip unregistering when afterCreate never ran and so no receiver was
        // registered.
        if(mDelectQuestionRecevir != null){
            getActivity().unregisterReceiver(mDelectQuestionRecevir);
        }
        if(mFollowQuestionRecevir != null){
            getActivity().unregisterReceiver(mFollowQuestionRecevir);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterRecevir();
    }

    /**
     * setRefresh(true) is called when a refresh starts and setRefresh(false) when any request
     * ends; isRefreshing is only read in onResume.
     */
    public interface OnRefreshListener{
         void setRefresh(boolean normal);
         boolean isRefreshing();
    }
}
