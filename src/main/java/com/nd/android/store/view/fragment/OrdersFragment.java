/*
 * Tab page showing one filtered list of the user's orders. The order type from the arguments picks
 * both a server filter string and an event receiver; the view is built once and reused, and the
 * first load waits until the page is both built and visible. That load goes through
 * CacheLoadRunnable, which posts a cache-then-server query; later pages go through loadMoreData
 * with an offset equal to the rows already shown. Server results also trigger comment and
 * gift-receiver lookups whose users arrive through getUser, and toPayResultActivity opens the
 * result screen for the selected order.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.pay.PaymentManager;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.util.UserLoader;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.android.store.view.activity.PayResultActivity;
import com.nd.android.store.view.adapter.OrderListAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import widgets.RecyclerView.RecyclerViewExt;

public class OrdersFragment extends StoreBaseFragment implements UserLoader.UserCallback {

	private static final String ORDER_STATUS = "ORDER_STATUS";
	private View mRootView;

	/**
	 * Order type read from the arguments in onCreate; initType maps 0 to 4 to a setup, and any
	 * other value falls back to the same setup as 0.
	 */
	int mType;

	/**
	 * True once the rows shown match the total the server reports; reset to false whenever a first
	 * page is requested.
	 */
	boolean mIsDataEnd;

	boolean mIsPaySuccess;

	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected RecyclerViewExt mRecyclerView;
	protected OrderListAdapter mAdapter;
	protected PaymentManager mPayUtil;
	/**
	 * 订单列表的过滤条件
	 */
	protected String mFilter;

	protected EventReceiver mReceiver;
	private UserLoader mUserUtil;
	private View mEmptyView;

	private static final int PAGE_SIZE = 10;
	/**
	 * 选择的订单信息
	 */
	protected OrderSummary mSelectedOrderSummary;
	/**
	 * mIsInited and mIsVisibleToUser together gate the one-time first load, and mIsDataGot keeps
	 * it from running twice.
	 */
	private boolean mIsInited;
	private boolean mIsDataGot;
	private boolean mIsVisibleToUser;

	/**
	 * Static, so it is shared by all instances and each getInstance call overwrites it.
	 */
	static OrderListActivity.ActivityCallBack mActivityCallBack;

	/**
	 * 获取fragment 实例
	 * 
	 * @param status
	 *            状态
	 */
	public static OrdersFragment getInstance(int status,
			OrderListActivity.ActivityCallBack activityCallBack) {
		OrdersFragment fragment = new OrdersFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ORDER_STATUS, status);
		fragment.setArguments(bundle);
		mActivityCallBack = activityCallBack;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set, as getInstance does; a fragment created otherwise has null
		// arguments and this line throws.
		mType = getArguments().getInt(ORDER_STATUS);

	}

	private EventReceiver mEventReceiver = new OrdersEventReceiver(this);

	public void registerPayresultEvent() {
		EventBus.registerReceiver(mEventReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept across view recreation; it must first be detached from its old
		// parent, because Android refuses to add a view that already has one. init runs only on
		// the first inflation.
		if (mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		} else {
			mRootView = inflater.inflate(R.layout.store_orders_fragment, null);
			init(mRootView);

		}
		return mRootView;
	}

	/**
	 * Chooses the filter and receiver from the order type, then registers mReceiver for
	 * OrderListUpdateEvent. Each init method creates a receiver only when none exists, so the
	 * first one created stays.
	 */
	private void initType(int type) {
		switch (type) {
		case 0:
			initAllReceiver();
			break;
		case 1:
			initWaitPayReceiver();
			break;
		case 2:
			initWaitRecvReceiver();
			break;
		case 3:
			initRefundReceiver();

		case 4:
			initHasRecvReceiver();
			break;
		default:
			initAllReceiver();
			break;
		}

		EventBus.registerReceiver(mReceiver,
				OrderListUpdateEvent.class.getSimpleName());
	}

	// ------订单状态改变接收
	protected void initAllReceiver() {
		mFilter = "";
		if (mReceiver == null) {
			mReceiver = new OrderListUpdateReceiver(this);
		}
	}

	protected void initWaitPayReceiver() {
		mFilter = "status eq 0";
		if (mReceiver == null) {
			mReceiver = new OrderRemoveReceiver(this);
		}
	}

	protected void initWaitRecvReceiver() {
		mFilter = "status eq 2";
		if (mReceiver == null) {
			mReceiver = new OrderSummaryUpdateReceiver(this);
		}
	}

	protected void initHasRecvReceiver() {
		mFilter = "status eq 3";
		if (mReceiver == null) {
			mReceiver = new OrderPayloadReceiver(this);
		}
	}

	protected void initRefundReceiver() {
		mFilter = "status eq 0";
		if (mReceiver == null) {
			mReceiver = new NoopEventReceiver(this);
		}
	}

	protected void initPay() {
		mPayUtil = new PaymentManager(getActivity());
		mPayUtil.setListener(new PayResultCallback(this));
	}

	/**
	 * Requires mSelectedOrderSummary and mPayUtil to be set. On success the result screen is told
	 * whether any goods item carries a non-empty rebate type; the first one found ends the scan.
	 */
	final void toPayResultActivity() {
		if (mIsPaySuccess) {
			boolean hasRebate = false;
			if (mSelectedOrderSummary.getGoodsList() != null
					&& !mSelectedOrderSummary.getGoodsList().isEmpty()) {
				for (OrderGoodsInfo goods : mSelectedOrderSummary
						.getGoodsList()) {
					if (!TextUtils.isEmpty(goods.getRebateType())) {
						hasRebate = true;
						break;
					}
				}
			}
			PayResultActivity.startWhenSuc(getActivity(),
					mPayUtil.getOrderId(), hasRebate,
					(ArrayList<OrderAmountInfo>)

					mSelectedOrderSummary.getTotal());
		} else {
			PayResultActivity.startWhenFail(getActivity(), mPayUtil.getOrderId());
		}
	}

	@Override
	public void onDestroy() {
		// Releases the payment manager and unregisters both event receivers so the bus keeps no
		// reference to this fragment after destruction.
		if (mPayUtil != null) {
			mPayUtil.release();
			mPayUtil = null;
		}
		if (mReceiver != null) {
			EventBus.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		if (mAdapter != null) {
			mAdapter.onDestroy();
		}
		mSelectedOrderSummary = null;
		mFilter = null;
		mUserUtil = null;

		EventBus.unregisterReceiver(mEventReceiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	protected void initAdapter() {
		mAdapter = new OrderListAdapter(getActivity());
		mAdapter.setActionListener(new OrderItemActionListener(this));
	}

	/**
	 * Must run after onCreate has set mType, since initType reads it; the adapter is created
	 * before it is attached and before a possible immediate load.
	 */
	protected void init(View root) {
		mSwipeRefreshLayout = (SwipeRefreshLayout) root
				.findViewById(R.id.sfl_root);
		mSwipeRefreshLayout.setColorSchemeColors(getActivity().getResources()
				.getColor(R.color.store_swiperefresh_circle));
		mSwipeRefreshLayout.setOnRefreshListener(new OrdersRefreshListener(this));

		initAdapter();
		initPay();
		initType(mType);
		mUserUtil = new UserLoader();
		mEmptyView = root.findViewById(R.id.ll_empty_view);
		mRecyclerView = (RecyclerViewExt) root
				.findViewById(R.id.recyclerview);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setOnLastItemVisibleListener(new OrdersLastItemListener(this));
		mIsInited = true;

		// If the page became visible before the view existed, setUserVisibleHint skipped the load,
		// so it starts here.
		if (mIsVisibleToUser) {
			loadCacheData();
			mIsDataGot = true;
		}
	}

	/**
	 * The flag prevents overlapping loads. A first load resets the end marker and starts at offset
	 * 0; a later one shows the footer spinner and starts at the current row count, e.g. 20 rows
	 * shown gives offset 20.
	 */
	public void loadMoreData(boolean first) {
		if (!mbGettingMore) {
			if (!first) {
				mAdapter.addDefaultFooterView();
			} else {
				mIsDataEnd = false;
			}
			mbGettingMore = true;
			postCommand(new OrdersLoader(this,getActivity(),first?0:mAdapter.getCount()),
					new OrdersCallback(this, getActivity(), first));
		}
	}

	final void finishLoading(boolean first) {
		if (first) {
			// Only first loads stop the swipe spinner; the footer is removed in every case.
			mSwipeRefreshLayout.setRefreshing(false);
		}
		mAdapter.removeDefaultFooterView();
	}

	protected void loadCacheData() {
		mAdapter.addDefaultFooterView();
		// Waits 300 ms before querying; mHandler is created together with the fragment, on the
		// thread that built it.
		mHandler.postDelayed(new CacheLoadRunnable(this), 300);
	}

	Handler mHandler = new Handler();

	protected void updateIsEnd(OrderSummaryList items) {
		if (items != null) {
			// Must run after updateOrderList so the adapter count includes the new rows; e.g. a
			// reported count of 25 with 25 rows shown ends paging. A null list leaves the flag
			// unchanged.
			mIsDataEnd = items.getCount() == mAdapter.getCount();
		}
	}

	private void getCommentInfo(boolean first,List<CmtIrtCommentedInfo> items) {
		postCommand(new CommentedInfoLoader(this,getActivity(),items),
				new CommentedInfoCallback(this, getActivity()));
	}

	final void updateOrderList(OrderSummaryList items, boolean first,
			boolean getComments) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (first) {
			mAdapter.clear();
		}
		// A null result is treated as an empty page, so the empty view is still refreshed and the
		// loop below needs no null check.
		if (items == null) {
			items = new OrderSummaryList();
			items.setItems(new ArrayList<OrderSummary>());
		}
		if (items.getItems() != null && !items.getItems().isEmpty()) {
			mAdapter.addDataToFooter(items.getItems());
			mAdapter.notifyDataSetChanged();
		}
		updateEmptyView();
		// Only the first goods item of each order is used: its gift receiver, if non-empty, is
		// queued for a user lookup, and its goods id plus the order id form a comment query.
		// Receivers are parsed to uids and loaded even when the list is empty; the results come
		// back through getUser.
		if (getComments && items.getItems() != null) {
			ArrayList<String> giftReceivers = new ArrayList<String>();
			List<OrderSummary> orderSummaries = items.getItems();
			List<CmtIrtCommentedInfo> commentedInfos = new ArrayList<CmtIrtCommentedInfo>();
			for (OrderSummary orderSummary : orderSummaries) {
				List<OrderGoodsInfo> goodsInfos = orderSummary.getGoodsList();
				if (goodsInfos != null && !goodsInfos.isEmpty()
						&& !TextUtils.isEmpty(goodsInfos.get(0).getGiftReceiver()))
					giftReceivers.add(goodsInfos.get(0).getGiftReceiver());
				ServiceConstants.getOrderStatus(orderSummary.getStatus());
				if (goodsInfos != null
						&& !goodsInfos.isEmpty()) {
					CmtIrtCommentedInfo commentInfo = new CmtIrtCommentedInfo();
					commentInfo
					.setObjectId(orderSummary.getGoodsList().get(0)
							.getGoodsId());
					commentInfo.setObjRefId(orderSummary.getOrderId());
					commentedInfos.add(commentInfo);
				}
			}
			if (!commentedInfos.isEmpty()) {
				getCommentInfo(first,commentedInfos);
			}
			long[] uids = new long[giftReceivers.size()];
			for (int i = 0; i < giftReceivers.size(); i++) {
				uids[i] = StoreUiUtils.parseUid(giftReceivers.get(i));
			}
			mUserUtil.loadUsers(uids, this);
		}
	}

	final void updateEmptyView(){
		if (mAdapter != null && mAdapter.getCount() > 0) {
			mEmptyView.setVisibility(View.GONE);
		} else {
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void getUser(Map<Long, User> items) {
		// The user lookup can finish after the page is gone; the result is then dropped.
		if (mAdapter == null || getActivity() == null
				|| getActivity().isFinishing()) {
			return;
		}
		mAdapter.addUsers(items);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		mIsVisibleToUser = isVisibleToUser;
		// Loads at most once, and only when the page is visible and its view is built; init covers
		// the case where visibility came first.
		if (isVisibleToUser && !mIsDataGot && mIsInited) {
			loadCacheData();
			mIsDataGot = true;
		}
	}

	public boolean isGotData() {
		return mIsDataGot;
	}

	public void refreshListData() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
