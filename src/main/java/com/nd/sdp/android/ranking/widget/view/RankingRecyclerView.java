/*
 * Shows a ranking list in a two-column staggered grid inside a pull-to-refresh layout, and pages
 * through it by rank number. A pull-down goes through onRefresh, which either reloads from rank 1
 * or asks for the ranks just before the first one shown; scrolling near the end asks for the ranks
 * just after the last one shown. getRankList and getMyRankingData start requests through the
 * presenter singleton, and every reply goes to mGetListCallBack, which merges it into the adapter.
 * mbGettingList allows one request at a time. mbForward and mbNeedClear are set before a request
 * starts and tell the callback where to put its reply.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.adapter.RankingRecycleAdapter;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.android.ranking.presenter.RankingListPresenter;
import com.nd.sdp.android.ranking.userInterface.IRankHeadClickCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankOperateCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankViewInterface;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * 排行榜View
 */
@SuppressWarnings("deprecation")
public class RankingRecyclerView extends LinearLayout implements
		SwipeRefreshLayout.OnRefreshListener, IRankViewInterface {

	private RankingRecycleAdapter adapter;
	private RankingScrolledRecyclerView mRecyclerView;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	private RecyclerView.LayoutManager manager;

	private int lastVisibleItem = 0;
	/**
	 * True means the next reply is inserted at the top of the list instead of appended.
	 */
	private boolean mbForward = false;
	/**
	 * Set when a request starts and cleared in both onSuccess and onFail; every entry point checks
	 * it, so at most one request is in flight.
	 */
	private boolean mbGettingList = false;
	/**
	 * True means the next non-empty reply replaces the list and scrolls back to the top; set from
	 * bForceRefresh, or always by getMyRankingData.
	 */
	private boolean mbNeedClear = false;
	private IRankOperateCallBack mOperateCallBack;
	private IRankHeadClickCallBack mHeadClickCallBack;
	/**
	 * Sent with every request; setCmpParam replaces it for later calls.
	 */
	private String mstrCmpParam = new String(RankingConstants.sCMP_PARAM);
	/**
	 * Position from the last accepted getRankList call, reused by the scroll-triggered page loads.
	 */
	private int mCurrPositin;
	/**
	 * While true, replies only clear mbGettingList and leave the views alone.
	 */
	private boolean mbViewDetached = false;


	public RankingRecyclerView(Context context){
		super(context);
		doInit(context);

	}

	public RankingRecyclerView(Context context ,AttributeSet attr) {
		super(context, attr);
		doInit(context);
	}


	/**
	 * Must run before anything else, because every other method uses mRecyclerView, adapter and
	 * mSwipeRefreshWidget set up here.
	 */
	protected void doInit(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ranking_recycle_view, this, true);
		mRecyclerView = (RankingScrolledRecyclerView)findViewById(R.id.ranking_recycler_view);
		mSwipeRefreshWidget = (SwipeRefreshLayout)findViewById(R.id.ranking_swipe_refresh_widget);
		mSwipeRefreshWidget.setOnRefreshListener(this);

		adapter = new RankingRecycleAdapter(context);
		// With two spans the layout manager reports one visible position per span, which is why
		// getFirstVisiblePosition and getLastVisiblePosition reduce arrays.
		manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setAdapter(adapter);

		 mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
	        @Override
	        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
	            super.onScrollStateChanged(recyclerView, newState);
	            // Image loading is paused while the list is dragged or settling and resumed once
	            // it stops, so decoding does not compete with scrolling.
	            if(RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState){
					ImageLoader.getInstance().pause();
				}else if(newState == RecyclerView.SCROLL_STATE_IDLE){
					ImageLoader.getInstance().resume();
				}

	            // whole list fits on screen and the user swipes up: load the next page
	            int iFirstItemPos = getFirstVisiblePosition();
	            int lastVisibleItem = getLastVisiblePosition();
	            // If every item is visible the list may not scroll, so onScrolled may never see dy
	            // > 0. The upward-finger flag from RankingScrolledRecyclerView stands in for it
	            // here.
	            if(iFirstItemPos == 0 && lastVisibleItem == adapter.getItemCount()-1 && mRecyclerView.getIsMoveUp() && !mbGettingList){
	            	mbForward = false;
	            	getRankList(false, 1, mstrTabCode, mstrTagCode, mCurrPositin);
	            }
	        }

	        @Override
	        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
	            super.onScrolled(recyclerView, dx, dy);

	            // Only downward scrolls outside a pending request count. For example, with 20
	            // items the next page is asked for once the last visible position reaches 18.
	            if(!mbGettingList && dy > 0)  {
					lastVisibleItem = getLastVisiblePosition();
	            	if(lastVisibleItem >= adapter.getItemCount()-2){
	            		mbForward = false;
			    		getRankList(false, 1, mstrTabCode, mstrTagCode, mCurrPositin);
	            	}
	            }

	        }
	    });
	}

	private StarCallBack<RankingListData> mGetListCallBack = new StarCallBack<RankingListData>() {
		@Override
		public void onSuccess(RankingListData result) {
			mbGettingList = false;
			// A reply arriving after detach must not touch views, but mbGettingList is already
			// cleared above so later requests can still start.
			if(!mbViewDetached){
				// The reply's style type is copied onto the user info and each item, so the
				// adapter renders them all in one style.
				if(result != null && result.getUserInfo() != null )
					result.getUserInfo().setStyleType(result.getStyleType());
				if(result != null && result.getData() != null && result.getData().length > 0){
					RankingItemData[] listItems = result.getData();
					for (RankingItemData item : listItems) {
						item.setStyleType(result.getStyleType());
					}
				}

				// Stops the spinner started by getRankList or getMyRankingData.
				mSwipeRefreshWidget.setRefreshing(false);

				if(result != null){
					addHeadView(result);
					adapter.setEndText(result.getEndText());
					if(result.getUserInfo() != null){
						adapter.setCurUid(result.getUserInfo().getUid());
					}

					// result.getData() is checked for null here, like the guard above.
					if(result.getData() != null && result.getData().length > 0){
						List<RankingItemData> list = Arrays.asList(result.getData());
						for (RankingItemData Item : list) {
							Item.setClickCmp(result.getClickCmp());
						}

						// The old rows are dropped only when the request asked for a replacement,
						// e.g. a refresh that starts at rank 1.
						if(mbNeedClear)
							adapter.clearData(false);

						// mbForward is set by onRefresh when it starts a request, so a pull-down page is
						// put at the top and every other page is appended.
						if(mbForward)
							adapter.addDataList(0, list, result.isLastPage(), mbNeedClear);
						else
							adapter.addDataList(adapter.getRankingList().size(), list, result.isLastPage() , mbNeedClear);

						// Resetting mbNeedClear here means later pages append instead of clearing
						// again. An empty reply only triggers a redraw and leaves the flag set.
						if(mbNeedClear){
							mRecyclerView.smoothScrollToPosition(0);
							mbNeedClear = false;
						}
					}
					else if(mbNeedClear || adapter.getRankingList().isEmpty())
							adapter.notifyDataSetChanged();
				}

				// Reports whether the adapter now has any items, so the owner can react to an
				// empty ranking.
				if(mOperateCallBack != null){
					if(adapter.getItemCount() == 0 )
						mOperateCallBack.hasRankData(false);
					else
						mOperateCallBack.hasRankData(true);
				}
			}
		}

		@Override
		public void onFail(Exception ex) {
			super.onFail(ex);
			// The flag is cleared even after detach, so a new request can start later.
			mbGettingList = false;

			if(!mbViewDetached){
				mSwipeRefreshWidget.setRefreshing(false);
				ex.printStackTrace();
			}
		}
	};

	@Override
	public void onRefresh() {
		// 1 means reload from rank 1 and -1 means fetch the ranks before the first one shown.
		int iDirection = 1;

		// If the list shows ranks 41 to 60, rank 1 is missing, so the direction becomes -1 and
		// getDataStartAt returns 40. If it shows 1 to 20, or is empty, the direction stays 1 and
		// bForceRefresh clears the list.
		if(!adapter.getRankingList().isEmpty() && !getContainsRankFirst())
			iDirection = -1;

		
		// mbForward is set only when no request is pending, so a pending next page stays appended.
		if(!mbGettingList){
			// mbForward is set only when no request is pending, so a pending next-page reply is
			// still appended.
			mbForward = true;
			getRankList(iDirection == 1, iDirection, mstrTabCode, mstrTagCode, mCurrPositin);
		}
	}

	/**
	 * Reads the rank string of the first real row; a non-numeric rank counts as not containing
	 * rank 1.
	 */
	private boolean getContainsRankFirst() {
		boolean bContains = false;
		if(!adapter.getRankingList().isEmpty()){
			try {
				String strRank = adapter.getRankingList().get(adapter.getFirstRealPosition()).getPosition();
				if(Integer.parseInt(strRank) == 1)
					bContains = true;
			} catch (NumberFormatException e) { }			
		}
		
		return bContains;
	}

	/**
	 * With MY_RANK_FIX the user's own rank header lives outside the list and is shown or hidden
	 * through mOperateCallBack. Otherwise the adapter shows it as a row with mHeadClickCallBack
	 * attached.
	 */
	private void addHeadView(RankingListData result){
		if(result != null){
			adapter.setShowMyRankView(result.getShowMyRank());
			if(result.getShowMyRank()){
				if(RankingConstants.MY_RANK_FIX){
					if(mOperateCallBack != null)
						mOperateCallBack.showHeader(result, mbNeedClear);
				} else{
					if(result.getUserInfo() != null){
						adapter.setUserInfo(result.getUserInfo(), result.getStyleType());
						adapter.setHeadClickListener(mHeadClickCallBack);
					}
				}
			}
			else if(RankingConstants.MY_RANK_FIX){
				if(mOperateCallBack != null)
					mOperateCallBack.hideHeaderIfNeed();
			}

		}
	}

	/**
	 * 获取RecyclerView第一个可见元素的position属性
	 * @return 第一个可见元素position
	 */
	private int getFirstVisiblePosition(){
		// Taking the smallest of the per-span first positions gives the first visible item
		// overall; spans reporting {4, 5} give 4.
		StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)mRecyclerView.getLayoutManager();
        int[] firstPositions = layoutManager.findFirstVisibleItemPositions(new int[layoutManager.getSpanCount()]);
        return getMinPosition(firstPositions);
	}

	/**
	 * 获取RecyclerView 最后一个可见元素的position 属性
	 * @return 最后可见的元素的position
	 */
	private int getLastVisiblePosition(){
		StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)mRecyclerView.getLayoutManager();
        int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
        // Taking the largest of the per-span last positions gives the last visible item overall;
        // spans reporting {17, 18} give 18.
        return getMaxPosition(lastPositions);
	}

	/**
	 * 获取数组的最小元素
	 * @param posArr 数组
	 * @return 最小元素
	 */
	private int getMinPosition(int[] posArr){
		// Starts at MAX_VALUE so any real position replaces it; an empty array would return
		// MAX_VALUE.
		int minPosition = Integer.MAX_VALUE;
		int size = posArr.length;
		for(int i = 0; i < size; ++i) {
			minPosition = Math.min(minPosition, posArr[i]);
		}
		return minPosition;
	}

	/**
	 * 获取数组的最大元素
	 * @param posArr 数组
	 * @return 最大元素
	 */
	private int getMaxPosition(int[] posArr){
		// Starts at MIN_VALUE so any real position replaces it; an empty array would return
		// MIN_VALUE.
		int maxPosition = Integer.MIN_VALUE;
		int size = posArr.length;
		for(int i = 0; i < size; ++i) {
			maxPosition = Math.max(maxPosition, posArr[i]);
		}
		return maxPosition;
	}

	@Override
	public void setCmpParam(String strCmpParam){
		mstrCmpParam = strCmpParam;
	}
	
	@Override
	public void clearData(){
		adapter.clearData(true);
	}
	
	/**
	 * Uses the tab and tag codes saved by the last accepted getRankList call, and always replaces
	 * the list with the reply.
	 */
	@Override
	public void getMyRankingData() {
		if(!mbGettingList){
			mbGettingList = true;
			mbNeedClear = true;
			mSwipeRefreshWidget.setRefreshing(true);
			RankingListPresenter.getInstance().getMyRankingData(1, mstrTabCode, mstrTagCode, mstrCmpParam, mGetListCallBack);
		}	
	}
	
	private String mstrTabCode;
	private String mstrTagCode;
	@Override
	public void getRankList(boolean bForceRefresh, int iDirection, String strTabCode, String strTagCode, int position) {
		// A call made while a request is pending is dropped, not queued, so its arguments are
		// lost.
		if(!mbGettingList){
			mCurrPositin = position;
			mbGettingList = true;
			mbNeedClear = bForceRefresh;
			mstrTabCode = strTabCode;
			mstrTagCode = strTagCode;
			// A forced refresh starts at rank 1; otherwise the start comes from the edge of the
			// loaded ranks in the requested direction.
			int i = bForceRefresh ? 1 : getDataStartAt(iDirection);
			mSwipeRefreshWidget.setRefreshing(true);
			
			RankingListPresenter.getInstance().getRankingListData(mstrTabCode, mstrTagCode, 1, i, iDirection, mstrCmpParam, mGetListCallBack);
		}
	}

	@SuppressWarnings({ "null" })
	private int getDataStartAt(int iDirection){
		
		int i = 1;
		if(adapter.getRankingList().size() == 0)
			return i;
		
		try {
			if(-1 == iDirection){
				String strPos = adapter.getRankingList().get(adapter.getFirstRealPosition()).getPosition();
				i = Integer.parseInt(strPos) - 1;
			}
			else{
				String strPos = adapter.getRankingList().get(adapter.getLastRealPosition()).getPosition();
				i = Integer.parseInt(strPos) + 1;
			}
		} catch (NumberFormatException ex) { }
		return i;
	}
	
	@Override
	public void setRetrieveBtn(int iRewardStatus){
		// The retrieve button belongs to the in-list header, so it is set only when the header is
		// not fixed outside the list.
		if(!RankingConstants.MY_RANK_FIX)
			adapter.setRetrieveBtn(true, iRewardStatus);
	}
	
	@Override
	public void setOperateCallBack(IRankOperateCallBack callBack){
		mOperateCallBack = callBack;
	}

	@Override
	public void setHeadClickCallBack(IRankHeadClickCallBack callBack) {
		mHeadClickCallBack = callBack;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Cleared on re-attach so replies update the views again.
		mbViewDetached = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		mbViewDetached = true;
		super.onDetachedFromWindow();
	}
}
