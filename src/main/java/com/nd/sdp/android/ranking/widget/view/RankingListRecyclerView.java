/*
 * A ranking list widget that wraps a recycler view in a swipe-refresh layout, asks the presenter
 * singleton for pages of ranking entries and merges each reply into the adapter. Pull-to-refresh,
 * scrolling near the end and getMyRankingData all send their requests through getRankList or the
 * presenter, and every reply lands in the shared mGetListCallBack. mbGettingList lets one request
 * run at a time, while mbForward and mbNeedClear, set before sending, tell the callback whether to
 * prepend, append or replace. The rank numbers held by the items decide where the next page
 * starts. A reply that arrives after the view is detached only clears the busy flag.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.adapter.RankingListRecycleAdapter;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.android.ranking.eventBus.MenuEvent;
import com.nd.sdp.android.ranking.presenter.RankingListPresenter;
import com.nd.sdp.android.ranking.userInterface.IRankHeadClickCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankOperateCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankViewInterface;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.Arrays;
import java.util.List;

public class RankingListRecyclerView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener,IRankViewInterface {

    private RankingListRecycleAdapter adapter;
    private RecyclerView.LayoutManager manager;
    private RankingScrolledRecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * Written by onScrolled; onScrollStateChanged declares its own local of the same name and does
     * not read this field.
     */
    private int lastVisibleItem = 0;
    private boolean mbForward = false;
    /**
     * True from the moment a request is sent until the callback runs; every request path checks
     * it, so a request made while another is pending is dropped, not queued.
     */
    private boolean mbGettingList = false;
    /**
     * When true, the reply replaces the current rows and the list scrolls back to the top; it is
     * reset to false only after a reply that carried items.
     */
    private boolean mbNeedClear = false;
    private boolean mbViewDetached = false;
    private String mstrCmpParam = new String(RankingConstants.sCMP_PARAM);
    private Context mContext;
    /**
     * Stored by getRankList and passed into the MenuEvent posted when a reply has style type 1.
     */
    private int mCurrPositin = 0;
    private String mstrTabCode;
    private String mstrTagCode;
    private IRankHeadClickCallBack mHeadClickCallBack;
    private IRankOperateCallBack mOperateCallBack;
    private StarCallBack<RankingListData> mGetListCallBack = new StarCallBack<RankingListData>() {

        @Override
        public void onSuccess(RankingListData result) {
            if (mbViewDetached) {
                mbGettingList = false;
                return;
            }
            // Copies the list-level style type onto the user info and onto every item, so each row
            // is drawn in the style of the list it came in.
            if (result != null && result.getUserInfo() != null) {
                result.getUserInfo().setStyleType(result.getStyleType());
            }
            if (result != null && result.getData() != null
                    && result.getData().length > 0) {
                for (RankingItemData data : result.getData()) {
                    data.setStyleType(result.getStyleType());
                }
            }
            // The busy flag is cleared before the adapter is touched, so the scroll callbacks that
            // fire while rows are inserted can already start the next page.
            mbGettingList = false;
            mSwipeRefreshWidget.setRefreshing(false);
            if (null != result) {
                addHeadView(result);
                adapter.setEndText(result.getEndText());
                if (result.getUserInfo() != null) {
                    adapter.setCurUid(result.getUserInfo().getUid());
                }

                if (result.getData() != null && result.getData().length > 0) {
                    List<RankingItemData> list = Arrays.asList(result.getData());
                    for (RankingItemData data : list) {
                        data.setClickCmp(result.getClickCmp());
                    }
                    // A replacing load empties the adapter first, so the new page becomes the
                    // whole list.
                    if (mbNeedClear) {
                        adapter.clearData(false);
                    }
                    // A forward load inserts its rows at index 0, above the current rows; any
                    // other load appends at the current size, e.g. index 20 when 20 rows are
                    // shown.
                    if (mbForward)
                        adapter.addDataList(0, list, result.isLastPage(), mbNeedClear);
                    else {
                        adapter.addDataList(adapter.getRankingList().size(), list,
                                result.isLastPage(), mbNeedClear);
                    }
                    if (mbNeedClear) {
                        mRecyclerView.smoothScrollToPosition(0);
                        mbNeedClear = false;
                    }
                } else if (mbNeedClear || adapter.getRankingList().isEmpty())
                    adapter.notifyDataSetChanged();

                if (result.getStyleType() == 1) {
                    EventBus.postEvent("EVENT_BUS_RANK_SHOW_STYLE_MENU", new MenuEvent(
                            mCurrPositin, 17, mContext
                    ));
                }
            }
            // Runs for null results as well, reporting whether the adapter now holds any rows at
            // all.
            if (null != mOperateCallBack) {
                if (adapter.getItemCount() == 0)
                    mOperateCallBack.hasRankData(false);
                else
                    mOperateCallBack.hasRankData(true);
            }
        }

        @Override
        public void onFail(Exception e) {
            super.onFail(e);
            // Once detached, the view is not updated and only the busy flag is released.
            if (mbViewDetached) {
                mbGettingList = false;
                return;
            }
            mSwipeRefreshWidget.setRefreshing(false);
            e.printStackTrace();
            mbGettingList = false;
        }
    };

    public RankingListRecyclerView(Context context) {
        super(context);
        doInit(context);
    }

    public RankingListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        doInit(context);
    }

    protected void doInit(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ranking_recycle_view, this, true);
        mRecyclerView = (RankingScrolledRecyclerView) findViewById(R.id.ranking_recycler_view);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.ranking_swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        adapter = new RankingListRecycleAdapter(context);

        manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int iFirstItemPos = getFirstVisiblePosition();
                int lastVisibleItem = getLastVisiblePosition();
                // When the first and the last adapter positions are both on screen, scrolling
                // alone cannot move further, so this check starts the next page when getIsMoveUp()
                // is true and no request is pending.
                if (iFirstItemPos == 0
                        && lastVisibleItem == adapter.getItemCount() - 1
                        && mRecyclerView.getIsMoveUp()
                        && !mbGettingList) {
                    mbForward = false;
                    getRankList(false,1, mstrTabCode, mstrTagCode, mCurrPositin);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy above zero means the content moved toward its end; with 20 items, reaching
                // index 18 or 19 asks for the next page in direction 1.
                if (!mbGettingList && dy>0) {
                    lastVisibleItem = getLastVisiblePosition();
                    if (lastVisibleItem >= adapter.getItemCount() - 2) {
                        mbForward = false;
                        getRankList(false,1, mstrTabCode, mstrTagCode, mCurrPositin);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The direction is 1 by default and becomes -1 when rows exist but the top row is not rank
        // 1, e.g. a top rank of 21 fetches the ranks above it, starting at 20. A direction of 1
        // also forces a reload from rank 1 that replaces the list.
        int iDirection = 1;
        if (!adapter.getRankingList().isEmpty() && !getContainsRankFirst())
            iDirection = -1;
        // Set only when a new request will be sent, so its reply is inserted at the top; a request
        // already in flight keeps its own direction.
        if (!mbGettingList)
            mbForward = true;
        getRankList(1==iDirection, iDirection, mstrTabCode, mstrTagCode, mCurrPositin);
    }

    /**
     * True only if the first real row has rank 1; a rank that is not a number counts as false.
     */
    private boolean getContainsRankFirst() {
        boolean z = false;
        if (!adapter.getRankingList().isEmpty()) {
            try {
                String strRank = adapter.getRankingList().get(adapter.getFirstRealPosition()).getPosition();
                z = Integer.parseInt(strRank) == 1;
            } catch (NumberFormatException ex) {
            }
        }
        return z;
    }

    /**
     * MY_RANK_FIX chooses where the user's own rank is shown: through the operate callback outside
     * the list, or as a header inside the adapter.
     */
    private void addHeadView(RankingListData result) {
        if (null != result) {
            adapter.setShowMyRankView(result.getShowMyRank());
            if (result.getShowMyRank()) {
                if (RankingConstants.MY_RANK_FIX) {
                    if (mOperateCallBack != null) {
                        mOperateCallBack.showHeader(result,mbNeedClear);
                    }
                } else {
                    if (result.getUserInfo() != null) {
                        adapter.setUserInfo(result.getUserInfo(), result.getStyleType());
                        adapter.setHeadClickListener(mHeadClickCallBack);
                    }
                }
            } else if (RankingConstants.MY_RANK_FIX && mOperateCallBack != null) {
                mOperateCallBack.hideHeaderIfNeed();
            }
        }
    }

    private int getFirstVisiblePosition() {
        int iPxition;
        // The cast holds because doInit installs a LinearLayoutManager; it returns
        // RecyclerView.NO_POSITION when nothing is visible.
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        iPxition = lm.findFirstVisibleItemPosition();
        return iPxition;
    }

    private int getLastVisiblePosition() {
        int iPxition;
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        iPxition = lm.findLastVisibleItemPosition();
        return iPxition;
    }

    @Override
    public void setCmpParam(String strCmpParam) {
        mstrCmpParam = strCmpParam;
    }

    @Override
    public void clearData() {
        adapter.clearData(true);
    }

    /**
     * Always replaces the list with the reply and reuses the tab and tag codes from the last
     * getRankList call.
     */
    @Override
    public void getMyRankingData() {
        if (!mbGettingList) {
            mbGettingList=true;
            mbNeedClear = true;
            mSwipeRefreshWidget.setRefreshing(true);
            RankingListPresenter.getInstance().getMyRankingData(0, mstrTabCode, mstrTagCode, mstrCmpParam, mGetListCallBack);
        }
    }

    @Override
    public void getRankList(boolean bForceRefresh, int iDirection, String strTabCode, String strTagCode, int iPosition) {
        if (!mbGettingList) {
            mCurrPositin = iPosition;
            mbGettingList=true;
            mbNeedClear = bForceRefresh;
            mstrTabCode = strTabCode;
            mstrTagCode = strTagCode;
            int iStartAt = bForceRefresh ? 1 : getDataStartAt(iDirection);
            mSwipeRefreshWidget.setRefreshing(true);
            RankingListPresenter.getInstance().getRankingListData(mstrTabCode, mstrTagCode,
                    0, iStartAt, iDirection, mstrCmpParam, mGetListCallBack);
        }
    }

    /**
     * Direction -1 gives one less than the first real row's rank, and direction 1 gives one more
     * than the last real row's rank, e.g. a last rank of "40" gives 41. An empty list or a rank
     * that is not a number gives 1.
     */
    private int getDataStartAt(int iDirection) {
        int iStartAt = 1;
        if (adapter.getRankingList().size()==0)
            iStartAt = 1;
        else {
            try {
                if (-1 == iDirection)
                    iStartAt = Integer.parseInt(adapter.getRankingList().get(adapter.getFirstRealPosition()).getPosition()) - 1;
                else
                    iStartAt = Integer.parseInt(adapter.getRankingList().get(adapter.getLastRealPosition()).getPosition()) + 1;
            } catch (NumberFormatException ex) {
            }
        }
        return iStartAt;
    }

    @Override
    public void setRetrieveBtn(int iRewardStatus) {
        // The retrieve button lives in the adapter only when the own-rank header is not fixed
        // outside the list.
        if (!RankingConstants.MY_RANK_FIX)
            adapter.setRetrieveBtn(true, iRewardStatus);
    }

    @Override
    public void setOperateCallBack(IRankOperateCallBack callBack) {
        mOperateCallBack=callBack;
    }

    @Override
    public void setHeadClickCallBack(IRankHeadClickCallBack callBack) {
        mHeadClickCallBack=callBack;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mbViewDetached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before the superclass call so any reply that lands afterwards is ignored.
        mbViewDetached = true;
        super.onDetachedFromWindow();
    }
}
