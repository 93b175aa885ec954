/*
 * Shows a paged, refreshable list of all notes for one target, with a radio switch between latest
 * and hottest order. It builds an AllNotePresenter, feeds it the filter and page position, and
 * renders what the presenter passes back through showAllNotes or showNetError. The first load runs
 * once, either in afterCreate when the tab is already selected or later in onTabSelected, guarded
 * by the done flag. More pages load when scrolling stops at the last row, and note edit or delete
 * events from the EventBus update the adapter in place.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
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

public class AllNoteFragment extends AbsNoteTabFragment implements AllNoteContract.View {
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("from_where")
    private String mFromWhere;

    private AllNoteContract.Presenter mPresenter;
    private RadioGroup mRgChoose;
    private RadioButton mRBLatest;
    private RadioButton mRbHostest;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NoteAdaptor mAdaptor;
    private TextView mTvHowMany;
    private NoteStateView mNoteStateView;
    private NoteSimpleHeader mHeader;
    private RelativeLayout mRLForRadioGroup;

    /**
     * Position of the last row on screen, updated while scrolling and read again before each
     * load-more check.
     */
    private int lastVisibleItem;

    /**
     * Number of notes asked for per request; a page shorter than this marks the end of the list.
     */
    private final int PAGE_SIZE = 10;
    /**
     * tabSelected records that this tab has been shown; done makes the first load start once, from
     * whichever of afterCreate and onTabSelected finds both a presenter and a selected tab.
     */
    private boolean tabSelected = false;
    private boolean done = false;
    /**
     * Set when an event removes a note; onResume then reruns the load-more check.
     */
    private boolean checkNeedToLoadMore = false;

    public AllNoteFragment() {
    }

    public static AllNoteFragment newInstance(String targetId, String fromWhere, String bizUrl) {

        AllNoteFragment fragment = new AllNoteFragment();

        Bundle args = new Bundle();
        args.putString("target_id", targetId);
        args.putString("from_where", fromWhere);
        args.putString("biz_url", bizUrl);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_all_note;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in afterCreate, so the receiver stops updating views that
        // are gone.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // The presenter below is built with mTargetId, so the arguments are read before it is
        // created.
        if (getArguments() != null) {
            mTargetId = getArguments().getString("target_id", null);
            mFromWhere = getArguments().getString("from_where", null);
            mBizUrl = getArguments().getString("biz_url", null);
        }
        // 创建Presenter
        mPresenter = new AllNotePresenter(getContext(), this, transformSchedulers(),
                getDataLayer().getGateWayService(), getDataLayer().getNoteService(), mTargetId);

        // initViews must run before the filter is read and before the tabSelected check: it finds
        // the radio buttons that getFilterType reads, and it sets tabSelected when the screen is
        // opened from a course.
        initViews();

        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");
        mPresenter.setFilteringType(getFilterType());

        // Starts here only if the tab is already selected; otherwise onTabSelected starts the
        // first load.
        if (tabSelected) {
            done = true;
            mSwipeRefreshLayout.setRefreshing(true);
            // 启动Presenter
            mPresenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a removal, the list may be short enough that the last row is visible with no
        // scroll to trigger a load; the 500 ms delay lets the list settle before the check.
        if (checkNeedToLoadMore) {
            checkNeedToLoadMore = false;
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIfNeedToLoadMore();
                }
            }, 500);
        }
    }

    private void initViews() {
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));
        mTvHowMany = (TextView) findView(R.id.tv_notes_how_many);
        mRgChoose = (RadioGroup) findView(R.id.rg_choose);
        mRBLatest = (RadioButton) findView(R.id.rb_latest);
        mRbHostest = (RadioButton) findView(R.id.rb_hottest);

        // Switching the filter reloads from page 0, so the result replaces the list. Both buttons
        // stay disabled until showAllNotes or showNetError enables them again, which keeps a
        // second switch from starting while the first request is running.
        mRgChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                mPresenter.setFilteringType(getFilterType());

                mRBLatest.setEnabled(false);
                mRbHostest.setEnabled(false);
                mSwipeRefreshLayout.setRefreshing(true);
                mAdaptor.setCurrentPage(0);
                mPresenter.start();
            }
        });
        mAdaptor = new NoteAdaptor(this);
        mAdaptor.setTriggerEventNamePrefix("all_note_biz_view_");
        mAdaptor.setBizUrl(mBizUrl);

        mAdaptor.setPresenter(mPresenter);

        updateTvHowMany();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);

        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils
                .getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        // Pull to refresh also restarts at page 0 with the current filter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRBLatest.setEnabled(false);
                mRbHostest.setEnabled(false);
                mAdaptor.setCurrentPage(0);
                mPresenter.start();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is checked only once scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedToLoadMore();
                }
            }
        });

        mHeader = (NoteSimpleHeader) findView(R.id.nsh_all_note_header);
        mRLForRadioGroup = (RelativeLayout) findView(R.id.rl_for_radio_group);

        // When opened from a course, the header shows and the filter bar is hidden, and the tab
        // counts as selected, so afterCreate starts the load at once.
        if ("from_course_to_show_activity".equals(mFromWhere)) {
            mHeader.setVisibility(android.view.View.VISIBLE);
            mRLForRadioGroup.setVisibility(android.view.View.GONE);
            tabSelected = true;
        }
    }

    /**
     * Loads the next page when the last adapter row is on screen. For example, with 10 rows and
     * lastVisibleItem 9, 9 + 1 == 10. The adapter's no-more-page and refreshing flags block
     * requests past the end or while one is already running.
     */
    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        // 加载更多
        if ((lastVisibleItem + 1 == mAdaptor.getItemCount()) && !mAdaptor.isNoMorePage()
                && !mAdaptor.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            mAdaptor.setRefreshing(true);
            mPresenter.fetchAllNotes();
        }
    }

    @Override
    public void showNetError() {
        CommonUtil.toastNetError(getContext());
        mSwipeRefreshLayout.setRefreshing(false);
        mRBLatest.setEnabled(true);
        mRbHostest.setEnabled(true);
        // Clearing the adapter's refreshing flag lets a later scroll retry the load-more that
        // failed.
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();

        updateTvHowMany();
    }

    private void updateTvHowMany() {
        // The count is wrapped by CommonUtil.getBlueNumber, placed into the string resource's
        // format argument, and the result is parsed as HTML.
        mTvHowMany.setText(
                Html.fromHtml(String.format(getResources().getString(R.string.ele_note_all_notes_how_many),
                        CommonUtil.getBlueNumber(getContext(), mAdaptor.getPageResultCount()))));
    }

    @Override
    public void showAllNotes(PageResult<NoteVo> data, boolean replaceOrAdd) {


        int notesNum = CommonUtil.getPageResultLength(data);

        mAdaptor.addPage();
        // The end of the list is reached when fewer than PAGE_SIZE notes come back, for example 7
        // of 10, or when the adapter's result count is exactly 10.
        mAdaptor.setNoMorePage(notesNum < PAGE_SIZE || mAdaptor.getPageResultCount() == 10);

        // replaceOrAdd is true only for requests that started at page 0, so a refresh or filter
        // switch swaps the list and updates the count, while later pages are appended.
        if (replaceOrAdd) {
            mAdaptor.replaceData(data);
            updateTvHowMany();
        } else {
            mAdaptor.addData(data);
        }

        mAdaptor.notifyDataSetChanged();

        // The buttons and spinner are released after 500 ms, while the adapter's refreshing flag
        // clears at once so load-more can run again.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRBLatest.setEnabled(true);
                mRbHostest.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);

        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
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

    /**
     * An edit event redraws the matching row. Delete and report-limit events remove the row,
     * refresh the empty state and the count, and flag onResume to check for more pages. Any other
     * data type is ignored, and so is every event that arrives before the adapter exists.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object data) {
            if (mAdaptor != null && data != null && data instanceof NoteEvent) {
                NoteEvent event = (NoteEvent) data;
                if ("ele_note_cmp.edit_note".equals(event.getType())) {
                    mAdaptor.notifyItemChanged(event.getNote());
                } else if ("ele_note_cmp.del_note".equals(event.getType())
                        || "ele_note_cmp.my_note_reported_4_times".equals(event.getType())) {
                    mAdaptor.notifyItemRemoved(event.getNote());
                    showRecyclerViewOrStateView();

                    updateTvHowMany();
                    checkNeedToLoadMore = true;
                }
            }
        }
    };

    @Override
    public int getPageIndex() {
        // Returns page 0 before the adapter exists.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    private int getFilterType() {
        // Maps the checked button to the presenter's order: latest gives 0, hottest gives 1, and
        // neither gives -1.
        return mRBLatest.isChecked() ? 0 : mRbHostest.isChecked() ? 1 : -1;
    }

    @Override
    public String getTitle(Context context) {
        return context != null
                ? context.getResources().getString(R.string.ele_note_tab_all_note) : "";
    }

    @Override
    public void onTabSelected() {
        tabSelected = true;
        if (mPresenter != null && !done) {
            done = true;
            // Clears the adapter before the first load so the tab starts empty; once done is set,
            // later selections do nothing.
            mAdaptor.clearData();
            mSwipeRefreshLayout.setRefreshing(true);
            // 启动Presenter
            mPresenter.start();
        }
    }

    public void showRecyclerViewOrStateView() {
        // An empty adapter swaps the list for the empty-state view; INVISIBLE keeps the layout
        // space of the hidden view.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.showEmpty();
            mNoteStateView.setVisibility(android.view.View.VISIBLE);
            mRecyclerView.setVisibility(android.view.View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(android.view.View.VISIBLE);
            mNoteStateView.setVisibility(android.view.View.INVISIBLE);
        }
    }

    @Override
    public void setViewStatusCompleted() {
        // Called by the presenter when a request completes or fails.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
