/*
 * Renders keyword search over notes. Submitting text clears the list, stores the keyword in the
 * presenter and fetches a page. Each result comes back through showAllNotes, which appends or
 * replaces adaptor data and switches between the list and an empty state. When scrolling stops at
 * the end of the list, or after a note is deleted, the next page is requested unless the adaptor
 * reports no more pages or a request already running. Edit and delete events from the note event
 * bus update rows in place; the receiver is registered in afterCreate and removed in
 * onDestroyView.
 */
package com.nd.ele.android.note.pages.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.MaxToastInputFilter;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;

public class NoteSearchFragment extends BaseFragment implements NoteSearchContract.View {
    /**
     * Page size reported to the presenter through getPageSize.
     */
    private final int PAGE_SIZE = 10;
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;
    private NoteAdaptor mAdaptor;
    private NoteStateView mNoteStateView;
    private EditText mEtInput;
    private TextView mTvCancel;
    private RecyclerView mRecyclerView;
    private NoteSearchContract.Presenter mPresenter;
    /**
     * Last visible adapter position, updated by onScrolled and again in checkIfNeedToLoadMore
     * before the end-of-list test.
     */
    private int lastVisibleItem;
    /**
     * Character limit applied to the search input through MaxToastInputFilter.
     */
    private final int MAX_INPUT = 50;

    public NoteSearchFragment() {
    }

    public static NoteSearchFragment newInstance(String targetId, String bizUrl) {
        NoteSearchFragment fragment = new NoteSearchFragment();
        Bundle args = new Bundle();
        args.putString("target_id", targetId);
        args.putString("biz_url", bizUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_search;
    }

    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object o) {
            // Ignores events that arrive before initViews has created the adaptor, and payloads
            // that are not a NoteEvent.
            if (mAdaptor == null || o == null || !(o instanceof NoteEvent)) {
                return;
            }
            NoteEvent event = (NoteEvent) o;
            if ("ele_note_cmp.edit_note".equals(event.getType())) {
                mAdaptor.notifyItemChanged(event.getNote());
            } else if ("ele_note_cmp.del_note".equals(event.getType())) {
                // After a removal the list may be empty or shorter than the screen, so the view
                // state is refreshed and, 500 ms later, the end-of-list check may fetch another
                // page to fill the gap.
                mAdaptor.notifyItemRemoved(event.getNote());
                showRecyclerViewOrStateView();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkIfNeedToLoadMore();
                    }
                }, 500);
            }
        }
    };


    @Override
    public void onDestroyView() {
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The presenter is created before initViews because the adaptor receives it through
        // setPresenter.
        mPresenter = new NoteSearchPresenter(getContext(), this, transformSchedulers(),
                getDataLayer().getGateWayService(), getDataLayer().getNoteService(), mTargetId);
        initViews();
        // Registered after initViews so the adaptor exists when events arrive; onDestroyView
        // unregisters it.
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");

    }

    private void initViews() {
        mEtInput = (EditText) findView(R.id.et_input);
        // 过滤输入文字的字符长度
        mEtInput.setFilters(new InputFilter[]{new MaxToastInputFilter(getContext(), MAX_INPUT)});
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts the search action as well as action codes 0 and 100 as submit. A null
                // KeyEvent counts as submit; when a KeyEvent is given, only the key-down starts a
                // search.
                if ((actionId == 0 || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 100)
                        && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The list is cleared on every submit, even when the trimmed text is empty; an
                    // empty submit leaves an empty list and sends no request.
                    mAdaptor.clearData();
                    String keyWord = mEtInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWord)) {
                        mPresenter.setKeyWord(keyWord);
                        mPresenter.fetchNotes();
                    }
                }
                // Returning false leaves the default editor action handling in place.
                return false;
            }
        });
        mEtInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtInput.setImeActionLabel(getString(R.string.ele_note_search), EditorInfo.IME_ACTION_SEARCH);
        mEtInput.requestFocus();
        // Called with false, as in showAllNotes when nothing is found, to bring up the keyboard
        // for the focused input.
        AndroidUtil.hideIME(getActivity(), false);
        mTvCancel = (TextView) findView(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));
        mAdaptor = new NoteAdaptor(this);
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setPresenter(mPresenter);
        mAdaptor.setTriggerEventNamePrefix("note_search_biz_view_");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a LinearLayoutManager reports the last visible position; with any other
                // manager lastVisibleItem keeps its old value.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The more-pages check runs only when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedToLoadMore();
                }
            }
        });
    }

    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        // Fetches when the last item is visible, e.g. 10 items with last visible position 9, or
        // when the item count is at or below that position. A full last page or a request in
        // flight blocks the fetch. setRefreshing(true) marks the request so repeated idle events
        // don't send duplicates until showAllNotes or showNetError clears the flag.
        if ((lastVisibleItem + 1 == mAdaptor.getItemCount() || mAdaptor.getItemCount() <= lastVisibleItem) && !mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
            mAdaptor.setRefreshing(true);
            mPresenter.fetchNotes();
        }
    }

    @Override
    public void showPraise(String noteId) {

    }

    @Override
    public void showCancelPraise(String noteId) {

    }

    @Override
    public void showExcerpt(String noteId) {

    }

    @Override
    public void showNetError() {
        // Clearing the refreshing flag lets a later scroll retry the page; with nothing loaded the
        // empty state is shown.
        CommonUtil.toastNetError(getContext());
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();

    }

    private void showRecyclerViewOrStateView() {
        // INVISIBLE rather than GONE keeps the layout space of both views.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
            mNoteStateView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void showAllNotes(PageResult<NoteVo> noteVoPageResult, boolean isReplace) {
        int notesNum = CommonUtil.getPageResultLength(noteVoPageResult);
        mAdaptor.addPage();
        // No more pages when this result has fewer than 10 notes, e.g. 7, or once
        // getPageResultCount reaches 10; a full page of 10 below that limit keeps paging open.
        mAdaptor.setNoMorePage(notesNum < 10 || mAdaptor.getPageResultCount() == 10);
        if(notesNum>0){
            //搜索到内容了将软键盘收起
            AndroidUtil.hideIME(getActivity(), true);
        }else{
            //没有搜索到内容，则弹出软键盘
            mEtInput.requestFocus();
            AndroidUtil.hideIME(getActivity(), false);
            CommonUtil.makeToast(getContext(), getContext().getResources().getString(R.string.ele_note_search_result_null));
        }
        // isReplace comes from the presenter and is true when the request was for page 0.
        if (isReplace) {
            mAdaptor.replaceData(noteVoPageResult);
        } else {
            mAdaptor.addData(noteVoPageResult);
        }
        mAdaptor.notifyDataSetChanged();
        // Clearing the flag after the data is stored lets the next idle scroll ask for another
        // page.
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    @Override
    public int getPageIndex() {
        return mAdaptor.getCurrentPage();
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void setViewStatusCompleted() {

    }
}
