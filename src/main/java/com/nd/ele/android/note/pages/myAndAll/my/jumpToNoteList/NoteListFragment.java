/*
 * Shows one note book's notes as a paged list, with pull-to-refresh and load-more on scroll.
 * afterCreate reads the arguments, builds a NoteListPresenter for the book, wires the views and
 * starts the first fetch. The presenter reads back the page index, which NoteAdaptor keeps, and
 * the page size, then calls showNotes or showNetError. The adaptor's refreshing and no-more-page
 * flags gate further fetches. An EventBus receiver patches or removes rows when notes are edited
 * or deleted, including edits from the presenter's own praise and excerpt actions.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

public class NoteListFragment extends BaseFragment implements NoteListContract.View {

    private RecyclerView mRecyclerView;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private NoteAdaptor mAdaptor;
    private NoteListContract.Presenter mPresenter;

    private NoteSimpleHeader mHeader;
    @Restore("note_book_id")
    private String mNoteBookId;
    @Restore("note_book_name")
    private String mNoteBookName;
    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix;
    @Restore("biz_url")
    private String mBizUrl;

    private final int PAGE_SIZE = 10;
    /**
     * Position of the last visible row, updated on scroll and again before each load-more check.
     */
    private int lastVisibleItem;

    private NoteStateView mNoteStateView;

    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object eventData) {
            // Only NoteEvent payloads are handled, and nothing happens before initViews has
            // created the adaptor.
            if(mAdaptor == null || eventData == null || !(eventData instanceof NoteEvent)) {
                return;
            }
            NoteEvent noteEvent = (NoteEvent) eventData;
            if ("ele_note_cmp.edit_note".equals(noteEvent.getType())) {
                mAdaptor.notifyItemChanged(noteEvent.getNote());
            } else if ("ele_note_cmp.del_note".equals(noteEvent.getType())) {
                // Removing a row may leave the list empty, so the empty view is re-evaluated.
                mAdaptor.notifyItemRemoved(noteEvent.getNote());
                showRecyclerViewOrStateView();
                // The check runs again 500 ms later, since a shorter list can bring its last row
                // into view and so need the next page.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkIfNeedToLoadMore();
                    }
                }, 500);
            }
        }
    };

    /**
     * The argument keys must match the keys that afterCreate reads.
     */
    public static NoteListFragment newInstance(String noteBookId, String noteBookName, String triggerEventNamePrefix, String bizUrl) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putString("note_book_id", noteBookId);
        args.putString("note_book_name", noteBookName);
        args.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        args.putString("biz_url", bizUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_note_list;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in afterCreate, so a destroyed view no longer receives note
        // events.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);

        // The arguments are read here because the presenter built next needs the book id.
        if(getArguments() != null) {
            mNoteBookId = getArguments().getString("note_book_id", null);
            mNoteBookName = getArguments().getString("note_book_name", null);
            mTriggerEventNamePrefix = getArguments().getString("trigger_event_name_prefix", null);
            mBizUrl = getArguments().getString("biz_url", null);
        }

        // The presenter must exist before initViews, which hands it to the adaptor.
        mPresenter = new NoteListPresenter(getContext(), this, this.<PageResult<NoteVo>>transformSchedulers(),
                getDataLayer().getNoteService(), getDataLayer().getGateWayService(), mNoteBookId);

        initViews();
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");
        // Shows the spinner before the first fetch; setViewStatusCompleted or the result handlers
        // hide it.
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.start();
    }

    private void initViews() {
        mHeader = (NoteSimpleHeader) findView(R.id.header);
        // An empty or missing book name falls back to the default header title.
        mHeader.getCenterView().setText(TextUtils.isEmpty(mNoteBookName) ? getResources().getString(R.string.ele_note_header_title) : mNoteBookName);

        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);

        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdaptor = new NoteAdaptor(this);
        mAdaptor.setTriggerEventNamePrefix(mTriggerEventNamePrefix);
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setPresenter(mPresenter);
        mRecyclerView.setAdapter(mAdaptor);

        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(),
                R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    // Resetting to page 0 makes the presenter request the first page and report it
                    // as a refresh, so showNotes replaces the list instead of appending.
                    mAdaptor.setCurrentPage(0);
                    mPresenter.start();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading more is only considered once scrolling stops, not on every scroll frame.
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
        // Loads the next page when the last row is visible. For example, with 10 rows the last
        // visible position 9 gives 9 + 1 == 10. An empty list gives position -1 and count 0, which
        // also matches. No fetch starts once the adaptor reports no more pages or a fetch is
        // already running.
        if ((lastVisibleItem + 1 == mAdaptor.getItemCount() || mAdaptor.getItemCount() <= lastVisibleItem)
                && !mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Set before fetching so that further idle-scroll checks do not start a duplicate
            // request; showNotes and showNetError clear it.
            mAdaptor.setRefreshing(true);
            mPresenter.fetchNotes();
        }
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
        CommonUtil.toastNetError(getContext());

        // Clears both the spinner and the busy flag, so the user can retry by pulling or
        // scrolling.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    @Override
    public void showNotes(PageResult<NoteVo> data, boolean isRefresh) {
        int notesNum = CommonUtil.getPageResultLength(data);

        mAdaptor.addPage();
        // There are no more pages when this page is short, for example 7 notes with PAGE_SIZE 10,
        // or when the adaptor's page result count equals PAGE_SIZE.
        mAdaptor.setNoMorePage(notesNum < PAGE_SIZE || mAdaptor.getPageResultCount() == PAGE_SIZE);
        // A first-page result replaces the list; later pages are appended.
        if (isRefresh) {
            mAdaptor.replaceData(data);
        } else {
            mAdaptor.addData(data);
        }
        mAdaptor.notifyDataSetChanged();

        // The spinner is hidden 500 ms later, while the busy flag below is cleared at once, so
        // load-more can run straight away.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    private void showRecyclerViewOrStateView() {
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {  //有数据显示recyclerView,隐藏stateView
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The presenter calls this when a fetch completes or fails, so the spinner stops in either
     * case.
     */
    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
