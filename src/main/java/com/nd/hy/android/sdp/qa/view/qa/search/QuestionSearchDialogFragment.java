/*
 * Searches questions by title while the user types in a dialog, and pages the matches into a list.
 * Each change to the title field updates the confirm button and calls startSearch. That call
 * resets paging and runs remoteData. Scrolling to the last row calls loadMore, which runs
 * remoteData again with the current key and the next page. Responses for any key other than
 * currentSearchKey are dropped. Confirm hands the typed text to an OnConfirmListener, and tapping
 * a result opens its detail screen.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class QuestionSearchDialogFragment extends BaseDialogFragment implements View.OnClickListener, SearchTitleResultIntermediary.OnItemClickListener {

    public static final String TAG = QuestionSearchDialogFragment.class.getSimpleName();
    private OnConfirmListener confirmListener;

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    //标题最大允许输入50个字
    private static final int TITLE_MAX_WORD = 50;
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_INDEX = 0;

    private TextView mTvBack;
    private TextView mTvConfirm;
    private EditText mEtTitle;
    private SwipeRefreshLayout mSrlSearch;
    private RecyclerView mRvList;
    private List<QuestionList.QuestionItem> mDatas = new ArrayList<>();
    private LinearLayout mLlList;
    private SearchTitleResultIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Set while a next-page request is in flight so that further scrolling starts no second
     * request. onRefreshComplete clears it on both success and failure.
     */
    private boolean isLoadMore;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    private LinearLayoutManager layoutManager;
    private TextView tvFooter;
    private View footerView;

    /**
     * totalCount is the match count the server reported in the latest accepted response. pageIndex
     * is the next page to request: each new search resets it to FIRST_INDEX, and each accepted
     * response advances it.
     */
    private int totalCount;
    private int pageIndex = FIRST_INDEX;
    /**
     * Uses the same key that newInstance writes into the arguments. Every text change overwrites
     * it with the field's text.
     */
    @Restore("question_title")
    private String currentSearchKey;

    public static QuestionSearchDialogFragment newInstance(String content) {
        QuestionSearchDialogFragment fragment = new QuestionSearchDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("question_title", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initEvent();
        // initEvent has already run, so this setText fires the text watcher. A pre-filled title
        // therefore enables confirm and starts the first search.
        if (!TextUtils.isEmpty(currentSearchKey)) {
            mEtTitle.setText(currentSearchKey);
        }
        openSoftInput();
    }

    private void openSoftInput() {
        // Posted on the root view with a 500 ms delay, so focus and the soft keyboard are
        // requested after creation has finished rather than during it.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtTitle.setFocusable(true);
                mEtTitle.setFocusableInTouchMode(true);
                mEtTitle.requestFocus();
                InputMethodManageUtil.openSoftInput(getContext(), mEtTitle);
            }
        }, 500);
    }

    private void initEvent() {
        mTvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                changeConfirmState(s.toString());
                startSearch(s.toString());
            }
        });

        //装载限制最大为TITLE_MAX_WORD个字
        InputFilter[] filters = {new InputFilter.LengthFilter(TITLE_MAX_WORD)};
        mEtTitle.setFilters(filters);

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int total = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                // total counts headers plus data rows, so the footer sits at index total. With 10
                // rows and no header, a visible position of 9 or more loads the next page. This
                // happens only when no page is in flight and fewer than totalCount items are
                // loaded.
                if (lastItem >= total - 1 && !isLoadMore && totalCount > mDatas.size()) {
                    loadMore();
                }
            }
        });

        //滚动收起软键盘
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    InputMethodManageUtil.hideSoftInput(getContext(), mEtTitle);
                }
                // Returning false leaves the event to the RecyclerView, so the list still scrolls
                // while the keyboard hides.
                return false;
            }
        });
    }

    private void changeConfirmState(String content) {
        // Confirm is disabled for empty or whitespace-only text. The length filter caps input at
        // TITLE_MAX_WORD, so the warning appears once the text reaches exactly 50 characters.
        mTvConfirm.setEnabled(!TextUtils.isEmpty(content.trim()));
        if (content.length() >= TITLE_MAX_WORD) {
            showMessage(getString(R.string.ele_qa_content_too_long));
        }
    }

    private void startSearch(final String content) {
        // Recorded before any request so that remoteData can drop responses for older keys. Only a
        // truly empty string hides the list; whitespace-only text is still searched.
        this.currentSearchKey = content;
        if (TextUtils.isEmpty(content)) {
            mSrlSearch.setRefreshing(false);
            mLlList.setVisibility(View.GONE);
        } else {
            // A new key restarts at the first page, so its response replaces the list instead of
            // appending to it.
            pageIndex = FIRST_INDEX;
            mLlList.setVisibility(View.VISIBLE);
            mSrlSearch.setRefreshing(true);
            remoteData(content);
        }
    }

    /**
     * 请求数据
     */
    private void remoteData(final String content) {
        // pageIndex is read when the request is built, and only an accepted response advances it.
        Observable<QuestionList> observable = getDataLayer().getQaService().searchQuestionList(null, 1, content, null, pageIndex, PAGE_SIZE, null);
        bindLifecycle(observable).subscribe(new Action1<QuestionList>() {
            @Override
            public void call(QuestionList questionList) {
                // Drops a late response whose key no longer matches, for example results for "ab"
                // that arrive after the field already reads "abc".
                if (!content.equals(currentSearchKey)) {
                    return;
                }

                totalCount = questionList.getTotal();
                onRefreshComplete();
                // On the first page both lists are emptied: mDatas is cleared and the intermediary
                // gets its own empty copy. Each page is then appended to both lists, keeping them
                // equal.
                if (pageIndex == FIRST_INDEX) {
                    mDatas.clear();
                    mIntermediary.setDatas(mDatas);
                }

                if (questionList.getQuestionItemList() != null) {
                    mDatas.addAll(questionList.getQuestionItemList());
                    mIntermediary.addData(questionList.getQuestionItemList());
                }
                mAdapter.notifyDataSetChanged();
                // Example: with totalCount 23 and pages of 10, the list grows to 10, then 20, then
                // 23 items. Only after the third page does showNoMoreViewIfNeed switch the footer
                // to its no-more text.
                pageIndex++;
                showNoMoreViewIfNeed();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failure clears the loading state without advancing pageIndex, so the next scroll
                // to the end requests the same page again.
                onRefreshComplete();
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * 判断是否没有更多数据
     */
    private void showNoMoreViewIfNeed() {
        // Runs after onRefreshComplete has hidden the footer, so the footer reappears only when
        // every match is loaded. The non-empty check keeps it hidden when a search returns zero
        // results.
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    /**
     * 结束刷新
     */
    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        mSrlSearch.setRefreshing(false);
    }

    private void initView() {
        mTvBack = (TextView) getViewWithoutButterKnife(R.id.tv_left_cancel);
        mTvConfirm = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_right_confirm);
        mEtTitle = (EditText) getViewWithoutButterKnife(R.id.et_title);
        mSrlSearch = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.srl_search);
        mRvList = (RecyclerView) getViewWithoutButterKnife(R.id.rv_search_list);
        mLlList = (LinearLayout) getViewWithoutButterKnife(R.id.ll_list);
        // The pull gesture is off; the SwipeRefreshLayout only shows progress, driven by
        // startSearch and onRefreshComplete.
        mSrlSearch.setEnabled(false);
        mSrlSearch.setColorSchemeResources(R.color.color14);
        initRecyclerView();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The flag is set before the request so that scroll events arriving meanwhile skip
        // loadMore.
        this.isLoadMore = true;
        showFooterLoading();
        remoteData(currentSearchKey);
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 显示底部无更多数据
     */
    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        // The footer must be inflated before the adapter is built, because addFooter needs
        // footerView. The scroll listener reads this same layoutManager.
        initFooterView();
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        // The intermediary copies mDatas in its constructor, so every later change must be applied
        // to both lists, as remoteData does.
        mIntermediary = new SearchTitleResultIntermediary(getContext(), mDatas, this);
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left_cancel) {
            //点击返回按钮
            dismiss();
        } else if (id == R.id.ele_qa_tv_right_confirm) {
            //点击确定按钮
            if (confirmListener != null) {
                // Passes the field's raw, untrimmed text as the chosen title. With no listener
                // set, the dialog just dismisses.
                confirmListener.onConfirm(currentSearchKey);
            }
            dismiss();
        }
    }


    @Override
    public void onItemClick(QuestionList.QuestionItem questionItem) {
        QuestionDetailActivity.launch(getContext(), questionItem);
    }

    /**
     * Implemented by the host to receive the confirmed title text.
     */
    public interface OnConfirmListener {
        void onConfirm(String title);
    }
}
