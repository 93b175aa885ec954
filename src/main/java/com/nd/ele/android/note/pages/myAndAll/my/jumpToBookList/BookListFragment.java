/*
 * Shows the child note books of one note book in a pull-to-refresh list. afterCreate reads the
 * arguments, builds a BookListPresenter, wires up the views and starts the first load. The
 * presenter then calls back showMyNoteBooks or showNetError, followed by setViewStatusCompleted.
 * Pull-to-refresh clears the adapter and restarts the presenter, and stopping on the last row
 * requests another load. The adapter's current page, no-more-page flag and refreshing flag are
 * shared between the scroll listener and these callbacks.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.pages.myAndAll.BookAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class BookListFragment extends BaseFragment implements BookListContract.View {

    private NoteSimpleHeader mHeader;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NoteStateView mNoteStateView;

    private BookAdaptor mAdaptor;

    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix;
    @Restore("biz_url")
    private String mBizUrl;

    @Restore("unit_id")
    private String mUnitId;
    @Restore("note_book_id")
    private String mNoteBookId;
    @Restore("note_book_name")
    private String mNoteBookName;
    private final int PAGE_SIZE=10;

    private BookListContract.Presenter mPresenter;
    /**
     * Adapter position of the last row on screen. It is updated on every scroll and compared with
     * the item count once scrolling stops.
     */
    private int lastVisibleItem;

    public BookListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static BookListFragment newInstance(String unitId, String id, String name, String triggerEventNamePrefix, String bizUrl) {
        BookListFragment fragment=new BookListFragment();
        Bundle data=new Bundle();
        data.putString("unit_id", unitId);
        data.putString("note_book_id", id);
        data.putString("note_book_name", name);
        data.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        data.putString("biz_url", bizUrl);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_book_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // The fields are assigned here directly from the arguments, so they are set before the
        // presenter and initViews below read them.
        if(getArguments()!=null){
            mNoteBookId =getArguments().getString("note_book_id", null);
            mNoteBookName   =getArguments().getString("note_book_name", null);
            mUnitId    =getArguments().getString("unit_id", null);
            mTriggerEventNamePrefix   =getArguments().getString("trigger_event_name_prefix", null);
            mBizUrl    =getArguments().getString("biz_url", null);
        }

        // Only the note book id and unit id go to the presenter; the name is used by the header,
        // and the prefix and biz URL go to the adapter.
        mPresenter=new BookListPresenter(this, transformSchedulers(), getDataLayer().getGateWayService(), mNoteBookId, mUnitId);

        initViews();

        // The spinner is turned on before start() so the first load is visible. showMyNoteBooks,
        // showNetError or setViewStatusCompleted turn it off.
        mSwipeRefreshLayout.setRefreshing(true);

        mPresenter.start();
    }

    private void initViews() {
        mHeader=(NoteSimpleHeader) findView(R.id.header);
        // Falls back to the default header title when the note book name is null or empty.
        mHeader.getCenterView().setText(TextUtils.isEmpty(mNoteBookName)?getResources().getString(R.string.ele_note_header_title):mNoteBookName);
        mSwipeRefreshLayout=(EuiSwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView=(RecyclerView) findView(R.id.rv);

        mNoteStateView=(NoteStateView) findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdaptor  =new BookAdaptor(this);

        String eventNamePrefix=mTriggerEventNamePrefix;

        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setTriggerEventNamePrefix(eventNamePrefix);

        mRecyclerView.setAdapter(mAdaptor);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                if(mPresenter!=null){
                    // Empties the adapter before start() reloads the list from the beginning.
                    mAdaptor.clearData();
                    mPresenter.start();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                    LinearLayoutManager layoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem=layoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // More data is requested only when scrolling has stopped on the last row,
                // no-more-page is false, no load is running and the list is not empty. Example:
                // with 10 items and last visible position 9, the check 9+1 == 10 holds and a load
                // starts.
                if(newState==RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem+1==mAdaptor.getItemCount()
                        && !mAdaptor.isNoMorePage()
                        && !mAdaptor.isRefreshing()
                        && mAdaptor.getItemCount()>0
                        ){
                    mSwipeRefreshLayout.setRefreshing(true);
                    // Setting the adapter's refreshing flag keeps this branch from firing again
                    // until showMyNoteBooks or showNetError clears it.
                    mAdaptor.setRefreshing(true);
                    mPresenter.fetchNoteBooks();
                }
            }
        });
    }

    @Override
    public int getPageIndex() {
        // Returns 0 if the adapter has not been created yet by initViews.
        return mAdaptor!=null?mAdaptor.getCurrentPage():0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Stops both refresh indicators. The empty state is shown only when the adapter holds no
     * items, so rows that were already loaded stay visible after a failed request.
     */
    @Override
    public void showNetError() {
        CommonUtil.toastNetError(getContext());
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);

        if(mAdaptor.getItemCount()==0){
            mNoteStateView.setVisibility(View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
        }else{
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showMyNoteBooks(List<NoteBookVo> data, boolean replaceOrAdd) {
        // Each delivery counts as one page and sets no-more-page, which the scroll listener checks
        // before it asks for more data.
        mAdaptor.addPage();
        mAdaptor.setNoMorePage(true);

        // The presenter passes true with the fetched list from onNext and false with a null list
        // from onCompleted.
        if(replaceOrAdd){
            mAdaptor.replaceData(data);
        }else{
            mAdaptor.addData(data);
        }

        mAdaptor.notifyDataSetChanged();
        // The swipe spinner is hidden after a 500 ms delay, while the adapter's refreshing flag
        // below is cleared at once.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        mAdaptor.setRefreshing(false);

        // An empty adapter after the update shows the empty-state view in place of the list.
        if(mAdaptor.getItemCount()==0){
            mNoteStateView.setVisibility(View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
        }else{
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
