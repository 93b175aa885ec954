/*
 * Shows a paged list of notes for one course target inside a swipe-to-refresh RecyclerView.
 * Whether the course has been studied decides if the list shows the user's own notes or all notes.
 * The fragment builds a CourseNotePresenter, which reads the page index from the NoteAdaptor and
 * calls back showNotes or showNetError; the adaptor holds the page counter and the refreshing and
 * no-more-page flags that both sides use. More notes load when scrolling stops with the last row
 * visible, and EventBus events for study-state changes and note add, edit or delete update the
 * list in place.
 */
package com.nd.ele.android.note.pages.course;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

public class CourseNoteFragment extends BaseFragment implements CourseNoteContract.View {

    private NestedScrollView mNoteStateLayout;

    /**
     * Notes requested per page; also used to decide whether a returned page was the last one.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Gate for the initial load in afterCreate; it starts true and nothing here changes it.
     */
    private boolean tabSelected = true;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CourseNoteContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private NoteStateView mNoteStateView;
    private NoteAdaptor mAdaptor;

    /**
     * Course target whose notes are listed; passed to both the presenter and the adaptor.
     */
    @Restore("target_id")
    private String mTargetId;
    /**
     * True selects the user's own notes (adaptor environment 2), false selects all notes
     * (environment 1); the study-state event updates it.
     */
    @Restore("course_study_yet")
    private boolean mHasStudyYet;
    @Restore("biz_url")
    private String mBizUrl;


    /**
     * 适配器的最后一项
     */
    private int lastVisibleItem;

    /**
     * 是否需要检查load more
     */
    private boolean checkNeedToLoadMore = false;

    /**
     * Packs the three values into the fragment arguments under the same keys that afterCreate
     * reads back.
     */
    public static CourseNoteFragment newInstance(String target_id, boolean course_study_yet, String biz_url) {
        CourseNoteFragment fragment = new CourseNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", target_id);
        bundle.putString("biz_url", biz_url);
        bundle.putBoolean("course_study_yet", course_study_yet);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_course_tab;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver registered in afterCreate, so events stop reaching this
        // fragment once its views are gone.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Arguments overwrite the fields; missing keys fall back to null and false.
        if (getArguments() != null) {
            mTargetId = getArguments().getString("target_id", null);
            mHasStudyYet = getArguments().getBoolean("course_study_yet", false);
            mBizUrl = getArguments().getString("biz_url", null);
        }

        // Missing values are only logged; setup continues with them empty.
        if (TextUtils.isEmpty(mTargetId) || TextUtils.isEmpty(mBizUrl)) {
            Log.d("CourseNote", (TextUtils.isEmpty(mTargetId) ? "target_id is Empty. " : "") + (TextUtils.isEmpty(mBizUrl) ? "biz_url is Empty. " : ""));
        }

        // The presenter must exist before initViews, which hands it to the adaptor, and its study
        // flag must be set before start picks between the two queries.
        mPresenter = new CourseNotePresenter(getContext(), this, transformSchedulers(), getDataLayer().getGateWayService(), getDataLayer().getNoteService(), mTargetId);
        mPresenter.setHasStudyYet(mHasStudyYet);

        initViews();
        EventBus.registerReceiver(mEventReceiver,
                "ele_note_cmp.EVENT_NOTE_CHANGE",
                "ele_note_cmp.EVENT_NOTE_COURSE_STUDY"
        );
        // Shows the spinner first; setViewStatusCompleted or showNotes clears it when the request
        // ends.
        if (tabSelected) {
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is set by a note deletion and cleared here so the check runs once; the check
        // itself is posted on the RecyclerView with a 500 ms delay.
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
        mSwipeRefreshLayout = findView(R.id.eui_srl);
        mRecyclerView = findView(R.id.rv);
        mNoteStateView = findView(R.id.note_state_view);
        mNoteStateLayout = findView(R.id.note_state_layout);

        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        String emptyString = getResources().getString(R.string.ele_note_no_data_now);
        mNoteStateView.setEmptyTipString1(emptyString);

        mAdaptor = new NoteAdaptor(this);
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setPresenter(mPresenter);
        mAdaptor.setTargetId(mTargetId);
        // Environment 2 means studied (my notes) and 1 means not studied (all notes); the event
        // receiver compares against this value to detect a change.
        mAdaptor.setEnviroment(mHasStudyYet ? 2 : 1);
        // Prefix chosen by the same flag; showNotes sets it again so it follows later study-state
        // changes.
        mAdaptor.setTriggerEventNamePrefix(mHasStudyYet ? "my_note_biz_view_" : "all_note_biz_view_");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mRecyclerView.setAdapter(mAdaptor);

        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the page to 0, so the presenter's result replaces the
                // list instead of appending.
                mAdaptor.setCurrentPage(0);
                mPresenter.start();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    // Tracks the last visible row while scrolling; checkIfNeedToLoadMore reads it
                    // again anyway.
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only once scrolling has stopped, not on every onScrolled callback.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedToLoadMore();
                }

            }
        });

    }

    /**
     * 是否需要更多笔记
     */
    private void checkIfNeedToLoadMore() {
        // Reads the position again because this also runs from onResume, when no scroll callback
        // has updated lastVisibleItem.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();  //拖到最底部
        }
        //拖到最底部 && 还有分页数据 && 不在刷新状态下(整体状态)
        if (lastVisibleItem + 1 == mAdaptor.getItemCount() && !mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
            // Example: with 10 items and last visible index 9, 9 + 1 == 10, so the next page is
            // requested unless the adaptor reports no more pages or a load already in flight. Both
            // refreshing flags are set before the request so further idle events do not send a
            // second one.
            mSwipeRefreshLayout.setRefreshing(true);
            mAdaptor.setRefreshing(true);
            // The same flag that the presenter uses in start picks which query continues the list.
            if (mHasStudyYet) {
                mPresenter.getMyNotes();
            } else {
                mPresenter.fetchAllNotes();
            }

        }
    }


    @Override
    public void setViewStatusCompleted() {
        // Called when a request completes or fails; it only stops the spinner and leaves the list
        // as it is.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNetError() {
        CommonUtil.toastNetError(getContext());
        mSwipeRefreshLayout.setRefreshing(false);

        // Clears the adaptor's in-flight flag so a later scroll can retry; the empty state shows
        // only when nothing is listed, so existing notes stay visible after a failure.
        mAdaptor.setRefreshing(false);
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.showEmpty();
            mNoteStateLayout.setVisibility(android.view.View.VISIBLE);
            mRecyclerView.setVisibility(android.view.View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(android.view.View.VISIBLE);
            mNoteStateLayout.setVisibility(android.view.View.INVISIBLE);
        }
    }

    @Override
    public int getPageIndex() {
        // The page index lives in the adaptor, so setCurrentPage(0) on refresh and addPage in
        // showNotes decide what the presenter requests next.
        return mAdaptor.getCurrentPage();
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void showNotes(PageResult<NoteVo> data, boolean replaceOrAdd) {
        mAdaptor.setTriggerEventNamePrefix(mHasStudyYet ? "my_note_biz_view_" : "all_note_biz_view_");
        // getPageResultLength counts the notes in data; the presenter passes null when the query
        // emitted nothing.
        final int notesNum = CommonUtil.getPageResultLength(data);
        mAdaptor.addPage();


        // Ends paging when this page came back short, for example 7 of 10 notes, or when the
        // adaptor's getPageResultCount equals PAGE_SIZE.
        mAdaptor.setNoMorePage(notesNum < PAGE_SIZE || mAdaptor.getPageResultCount() == PAGE_SIZE);
        // The presenter passes true for page 0, so a refresh replaces the list and later pages
        // append.
        if (replaceOrAdd) {
            mAdaptor.replaceData(data);
        } else {
            mAdaptor.addData(data);
        }
        mAdaptor.notifyDataSetChanged();

        // The spinner hides 500 ms later, while the adaptor's refreshing flag clears at once so
        // load-more can run again.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        mAdaptor.setRefreshing(false);
        // An empty list shows the state view and hides the RecyclerView; otherwise the reverse.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.showEmpty();
            mNoteStateLayout.setVisibility(android.view.View.VISIBLE);
            mRecyclerView.setVisibility(android.view.View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(android.view.View.VISIBLE);
            mNoteStateLayout.setVisibility(android.view.View.INVISIBLE);
        }
    }

    /**
     * Registered in afterCreate for the study-state and note-change events.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            // Events that arrive before initViews has created the adaptor are dropped.
            if(mAdaptor == null) return;
            if ("ele_note_cmp.EVENT_NOTE_COURSE_STUDY".equals(s)) {
                boolean studied_now;
                // A null payload counts as studied.
                if (o != null) {
                    studied_now = (Boolean) o;
                } else {
                    studied_now = true;
                }
                int enviroment = studied_now ? 2 : 1;
                // Only a real change of environment clears the list, updates both study flags and
                // reloads; a repeated event with the same state does nothing.
                if (enviroment != mAdaptor.getEnviroment()) {
                    mAdaptor.setEnviroment(enviroment);
                    mAdaptor.clearData();
                    mHasStudyYet = studied_now;
                    mPresenter.setHasStudyYet(studied_now);
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPresenter.start();
                }
            } else if ("ele_note_cmp.EVENT_NOTE_CHANGE".equals(s)) {
                if (o instanceof NoteEvent) {
                    NoteEvent event = (NoteEvent) o;
                    if ("ele_note_cmp.add_note".equals(event.getType())) {
                        // New notes are inserted only into the studied (my notes) list,
                        // environment 2.
                        if (2 == mAdaptor.getEnviroment()) {
                            mAdaptor.addNoteAtFirtIndex(event.getNote());
                            mAdaptor.notifyDataSetChanged();

                            mAdaptor.notifyItemChanged(0);
                        }
                    } else if ("ele_note_cmp.edit_note".equals(event.getType())) {
                        // Edits, including the praise and excerpt toggles that the presenter
                        // posts, redraw the matching note.
                        mAdaptor.notifyItemChanged(event.getNote());
                    } else if ("ele_note_cmp.del_note".equals(event.getType())) {
                        mAdaptor.notifyItemRemoved(event.getNote());
                        mAdaptor.notifyItemChanged(0);
                        // After a removal the list may no longer reach its bottom, so this asks
                        // onResume to check again for more pages.
                        checkNeedToLoadMore = true;
                    }
                }
            }

        }
    };
}
