/*
 * Shows the current user's name and note count above a paged list of note books, loading them
 * through MyNotePresenter. Loading starts once, guarded by the done flag: in afterCreate if the
 * tab was already selected, in onTabSelected, or in onResume. An add or delete note event clears
 * the list and resets the flag, so the next resume or tab selection reloads. Pull-to-refresh
 * resets the adaptor to page 0 and restarts, and scrolling to the last row fetches the next page.
 * The adaptor's current page and refreshing state are shared with the presenter through
 * getPageIndex and the scroll guard.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.pages.myAndAll.BookAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

public class MyNoteFragment extends AbsNoteTabFragment implements MyNoteContract.View {
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;
    private TextView mTvUserInfo;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private BookAdaptor mAdaptor;
    private MyNoteContract.Presenter mPresenter;
    /**
     * Rows requested per page; a page shorter than this marks the list as having no more pages.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Last positive note count from the presenter, cached so showUserInfo(null) can redraw the
     * header text.
     */
    private int mNotesNum;
    /**
     * Last real name seen; starts empty so the header can render before user info arrives.
     */
    private String mUserName = "";
    /**
     * Written by onScrolled and read when scrolling stops to decide whether to load the next page.
     */
    private int lastVisibleItem;
    private NoteStateView mNoteStateView;
    /**
     * Set once the tab has been shown; lets afterCreate start loading only when the tab is already
     * visible.
     */
    private boolean tabSelected = false;
    /**
     * True once a load has been started; stops onResume and onTabSelected from starting it again
     * until a note event resets it.
     */
    private boolean done = false;

    public MyNoteFragment() {
        //do nothing
    }

    /**
     * Packs both values into the fragment arguments, which afterCreate reads back into the fields.
     */
    public static MyNoteFragment newInstance(String targetId, String bizUrl) {
        MyNoteFragment partEditorFragment = new MyNoteFragment();
        Bundle args = new Bundle();
        args.putString("target_id", targetId);
        args.putString("biz_url", bizUrl);
        partEditorFragment.setArguments(args);
        return partEditorFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_my_note;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        if (this.getArguments() != null) {
            mTargetId = this.getArguments().getString("target_id", null);
            mBizUrl = this.getArguments().getString("biz_url", null);
        }
        initViews();
        // Registered here and unregistered in onDestroyView, so note add and delete events are
        // only handled while the view exists.
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");
        // The presenter must exist before the tab check below; onTabSelected and onResume check it
        // for null and do nothing until it is set.
        mPresenter = new MyNotePresenter(this, transformSchedulers(), getDataLayer().getGateWayService());
        // If onTabSelected ran before the view was created, it could not start the presenter, so
        // the load starts here instead.
        if(tabSelected){
            done = true;
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.start();
        }
    }

    private void initViews() {

        mTvUserInfo = findView(R.id.tv_user_info);
        mSwipeRefreshLayout = findView(R.id.eui_srl);
        mRecyclerView = findView(R.id.rv);
        mNoteStateView = findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdaptor = new BookAdaptor(this);
        mAdaptor.setTriggerEventNamePrefix("my_note_book_biz_view_");
        mAdaptor.setBizUrl(mBizUrl);
        mRecyclerView.setAdapter(mAdaptor);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (mPresenter != null) {
                    done = true;
                    // Resetting to page 0 makes the presenter request the first page and replace
                    // the list instead of appending.
                    mAdaptor.setCurrentPage(0);
                    mPresenter.start();
                }

            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more when the last visible row is the final item, e.g. 10 items with
                    // last visible position 9 gives 9 + 1 == 10, and only if more pages remain and
                    // no load is already running.
                    if (((lastVisibleItem + 1) == mAdaptor.getItemCount() || mAdaptor.getItemCount() <= lastVisibleItem)
                            && !mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
                        // Marking the adaptor refreshing blocks further triggers until
                        // showMyNoteBooks or showNetError clears it.
                        mAdaptor.setRefreshing(true);
                        mSwipeRefreshLayout.setRefreshing(true);
                        mPresenter.fetchMyNoteBooks();
                    }
                }
            }
        });
    }

    @Override
    public int getPageIndex() {
        // The adaptor owns the page counter; before it exists, page 0 is reported.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void showNetError() {
        // Stops both spinners so a failed load can be retried. Shows the empty state only when no
        // rows are loaded; rows already shown stay visible.
        CommonUtil.toastNetError(getContext());
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(android.view.View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(android.view.View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(android.view.View.VISIBLE);
            mNoteStateView.setVisibility(android.view.View.INVISIBLE);
        }
        // Redraws the header from the cached name and count.
        showUserInfo(null);
    }

    @Override
    public void showMyNotesNum(int num) {
        // Zero and the -1 failure value sent by the presenter leave the previous count in place.
        if (num > 0) {
            mNotesNum = num;
            showUserInfo(null);
        }
    }

    @Override
    public void showUserInfo(UcUserDisplayFacade info) {
        // A null info, or one without org info, keeps the cached name, so callers pass null just
        // to redraw the header.
        if (info != null && info.getOrgExinfo() != null) {
            mUserName = info.getOrgExinfo().getRealName();
        }
        mTvUserInfo.setText(String.format(getString(R.string.ele_note_user_info), mUserName, String.valueOf(mNotesNum)));
        mTvUserInfo.setVisibility(android.view.View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMyNoteBooks(PageResult<NoteBookVo> data, boolean replaceOrAdd) {

        int booksNum = CommonUtil.getPageResultLength(data);

        mAdaptor.addPage();
        // No more pages when this page had fewer than PAGE_SIZE books, e.g. 7 of 10, or when the
        // adaptor's page result count equals PAGE_SIZE.
        mAdaptor.setNoMorePage(booksNum < PAGE_SIZE || mAdaptor.getPageResultCount() == PAGE_SIZE);
        // replaceOrAdd is true when the presenter requested page 0, so a refresh replaces the list
        // and later pages append.
        if (replaceOrAdd) {
            mAdaptor.replaceData(data);
        } else {
            mAdaptor.addData(data);
        }
        mAdaptor.notifyDataSetChanged();
        showUserInfo(null);

        // The spinner stops after a 500 ms delay, while the adaptor's refreshing flag is cleared
        // at once so scrolling can trigger the next load.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);

        mAdaptor.setRefreshing(false);
        // With no rows, the state view shows the empty message in place of the list.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(android.view.View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(android.view.View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(android.view.View.VISIBLE);
            mNoteStateView.setVisibility(android.view.View.INVISIBLE);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context != null ? context.getResources().getString(R.string.ele_note_tab_my_note) : "";
    }

    @Override
    public void onTabSelected() {
        tabSelected = true;
        // Starts only after afterCreate has built the presenter, and only if no load has run since
        // the last reset.
        if (mPresenter != null && !done) {
            done = true;
            mPresenter.start();
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object data) {
            if (mAdaptor != null) {
                if (data != null && data instanceof NoteEvent) {
                    NoteEvent event = (NoteEvent) data;
                    // Adding or deleting a note clears the list and resets done, so the next
                    // onResume or tab selection reloads; other event types are ignored.
                    if ("ele_note_cmp.add_note".equals(event.getType()) || "ele_note_cmp.del_note".equals(event.getType())) {

                        done = false;
                        mAdaptor.clearData();
                    }
                }
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after a note event has reset done; on a normal resume, with done already true,
        // nothing is fetched.
        if (!done && mPresenter != null) {
            done = true;
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
