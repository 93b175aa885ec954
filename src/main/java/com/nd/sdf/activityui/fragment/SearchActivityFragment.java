/*
 * Shows the activities whose name matches a search key, in a list that only supports loading more
 * at the bottom. onCreate injects the presenter and attaches this view, onCreateView takes the key
 * from the arguments, and onActivityCreated wires the item view, the click, touch and refresh
 * callbacks, and the request parameters. Each refresh or load-more rewrites one shared
 * ActParamGetActs with scope, offset, limit and a name filter, then passes it to the presenter.
 * The presenter answers through the handle callbacks, which fill the list, show tips and tell an
 * optional ISearchFragmentListener to hide its dialog or the soft keyboard.
 */
package com.nd.sdf.activityui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActActivityBaseFragment;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdf.activityui.ui.view.ActActivityListView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityItemViewImp;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.view.IRefreshListener;
import com.nd.sdf.activityui.view.ISearchActivityView;
import com.nd.sdf.activityui.widget.ActRefreshListView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import javax.inject.Inject;

public class SearchActivityFragment extends ActActivityBaseFragment implements ISearchActivityView,
		IRefreshListener, ActActivityListView.OnActivityItemClickListener {

	/**
	 * Filled by the Dagger component in onCreate and set to null in onDestroy, so any presenter
	 * call after onDestroy fails.
	 */
	@Inject
	SearchActivityPresenter mSearchActivityPresenter;
	public final static String SEARCH_KEY = "search_key";
	/**
	 * Source of the name filter; starts empty, can be replaced by the argument or by setSearchKey,
	 * and is cleared in onDetach.
	 */
	private String mSearchKey = "";
	private ActRefreshListView mRefreshListView;
	/**
	 * Created in initData and reused for every request; initParams overwrites all of its fields
	 * before each call.
	 */
	private ActParamGetActs mParamGetActs;
	private ISearchFragmentListener mSearchFragmentListener;

	public SearchActivityFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static SearchActivityFragment newInstance(String searchKey) {
		Bundle bundle = new Bundle();
		bundle.putString(SEARCH_KEY, searchKey);
		SearchActivityFragment searchActivityFragment = new SearchActivityFragment();
		searchActivityFragment.setArguments(bundle);
		return searchActivityFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before onViewAttach, because the presenter field is null until the
		// component fills it.
		Dagger.instance.actCmp().inject(this);
		mSearchActivityPresenter.onViewAttach(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {

		Bundle bundle = getArguments();
		// A missing or empty argument leaves mSearchKey at its current value, which is "" by
		// default.
		if (bundle != null && !TextUtils.isEmpty(bundle.getString(SEARCH_KEY))) {
			mSearchKey = bundle.getString(SEARCH_KEY);
		}
		View v = inflater.inflate(R.layout.act_search_activity_fragment, container, false);
		mRefreshListView = (ActRefreshListView) v.findViewById(R.id.search_listview);
		mRefreshListView.setActionMode(ActCustomPullToRefreshListView.ActionMode.ONLY_PULLUPTOLOADMORE);
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initData() {
		// Falls back to NormalActivityItemViewImp when no custom item view is registered on
		// ActActivityInstance.
		ICreateActivityItemView itemView = ActActivityInstance.instance().getItemView();
		if (itemView == null) {
			itemView = new NormalActivityItemViewImp();
		}
		mRefreshListView.setData(getCorrectActivity(), itemView);
		mRefreshListView.setAItemClickListener(this);
		mRefreshListView.setOnTouchListener(new View.OnTouchListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			// Returns false so the touch is not consumed; the list still scrolls and clicks as
			// usual, and the keyboard is only hidden.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mSearchFragmentListener != null) {
					mSearchFragmentListener.hideSoftMethod();
				}
				return false;
			}
		});
		mRefreshListView.setIRefreshListViewListener(this);
		mParamGetActs = new ActParamGetActs();
	}

	/**
	 * 重新初始业参数
	 *
	 * @param actCallStyle 调用来源
	 */
	private void initParams(ActCallStyle actCallStyle) {
		// Offset and limit come from the list for the given call style, so a search and a
		// load-more ask for different pages of the same query.
		mRefreshListView.setPageCtrlAction(actCallStyle);
		mParamGetActs.scope_id = ActActivityInstance.instance().getScopeId();
		mParamGetActs.scope_type = ActActivityInstance.instance().getScopeType();
		mParamGetActs.offset = String.valueOf(mRefreshListView.getOffset(actCallStyle));
		mParamGetActs.limit = String.valueOf(mRefreshListView.getLimit(actCallStyle));
		initFilter(mSearchKey);
	}

	private void initFilter(String key) {
		// Creates the params lazily in case a filter is set before initData has run.
		if (mParamGetActs == null) {
			mParamGetActs = new ActParamGetActs();
		}
		// Plain concatenation: the key "run" gives "name like run", and a null key gives "name
		// like null".
		mParamGetActs.filter = "name like " + key;
	}


	/**
	 * 设置搜索词
	 */
	public void setSearchKey(String key) {
		mSearchKey = key;
		initFilter(mSearchKey);
		// Starts a new search at once; initParams rebuilds the filter from mSearchKey, so the
		// value set just above is written again.
		pullDownToRefresh();
	}

	/**
	 * 设置搜索界面接口回调
	 */
	public void setSearchFragmentListener(ISearchFragmentListener l) {
		this.mSearchFragmentListener = l;
	}

	@Override
	public void handleNewestData(List<ActivityModule> activityModules) {
		// Both the list's refresh state and the caller's searching dialog are closed before the
		// result is checked, so they also close on a null result.
		mRefreshListView.onRefreshComplete();
		if (mSearchFragmentListener != null) {
			mSearchFragmentListener.hideSearchingDialog();
		}

		mRefreshListView.hideTips();
		if (activityModules != null) {
			for (ActivityModule item : activityModules) {
				if (item != null) {
					// Every non-null item's id goes to ActiveComponent.compareMaxActivityId, so
					// the highest activity id seen is tracked across searches.
					ActiveComponent.compareMaxActivityId(item.getActivityId());
				}
			}
			if (mSearchFragmentListener != null && !activityModules.isEmpty()) {
				mSearchFragmentListener.hideSoftMethod();
			}
			mRefreshListView.updateData(activityModules);
			mRefreshListView.setActivityListAdapter();

			// An empty list shows the no-data tip after the adapter is reset; a null list changes
			// nothing beyond hiding the tips.
			if (activityModules.isEmpty()) {
				mRefreshListView.showTips(this.getString(R.string.act_activity_search_nodata), "", R.drawable.general_not_icon_seach);
			}
		}
	}

	@Override
	public void handleMoreData(List<ActivityModule> activityModules) {
		// Appends results without resetting the adapter or showing a no-data tip; a null list only
		// ends the loading indicator.
		mRefreshListView.onLoadMoreComplete();
		if (activityModules != null) {
			for (ActivityModule item : activityModules) {
				if (item != null) {
					ActiveComponent.compareMaxActivityId(item.getActivityId());
				}
			}
			mRefreshListView.updateData(activityModules);
		}
	}

	@Override
	public void handleNewestError(String errMsg, boolean isNetworkUnavailable) {
		// Clears the list, then picks the tip icon by cause: the network icon when the network is
		// unavailable, otherwise the 404 icon.
		mRefreshListView.updateData(null);
		if (mSearchFragmentListener != null) {
			mSearchFragmentListener.hideSearchingDialog();
		}

		if (isNetworkUnavailable) {
			mRefreshListView.showTips(errMsg, "", R.drawable.general_not_icon_network);
		} else {
			mRefreshListView.showTips(errMsg, "", R.drawable.general_not_icon_404);
		}
	}

	@Override
	public void handleMoreError(String errMsg) {
		// A failed load-more keeps the items already shown and reports the message as a short
		// toast.
		mRefreshListView.onLoadMoreComplete();
		ToastUtil.showShortToast(getContext(), errMsg);
	}

	@Override
	public void onDetach() {
		mRefreshListView.hideTips();
		// Clearing the key means the next view creation starts from the argument value or from
		// empty.
		mSearchKey = "";
		super.onDetach();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void pullDownToRefresh() {
		// CALL_STYLE_SEARCH makes initParams ask the list for the offset of a fresh search.
		initParams(ActCallStyle.CALL_STYLE_SEARCH);
		mRefreshListView.removeNoMoreDataFootView();
		mSearchActivityPresenter.searchNewestData(mParamGetActs);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void pullUpToLoadMore() {
		// Uses the same params object as a refresh, but CALL_STYLE_LOADMORE makes the list supply
		// the offset that follows the rows already loaded.
		initParams(ActCallStyle.CALL_STYLE_LOADMORE);
		mRefreshListView.removeNoMoreDataFootView();
		mSearchActivityPresenter.searchMoreData(mParamGetActs);
	}

// ---list item的删除和点击事件处理

	/**
	 * list item的删除事件
	 */
	@Override
	public void onDelete(String activityid) {

	}

	/**
	 * list item的点击事件
	 */
	@Override
	public void OnActivityItemClick(String activityid) {
		UiUtil.gotoActivityDetail(getCorrectFragmentActivity(), activityid);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The view is detached before the field is cleared; from here on mSearchActivityPresenter
		// is null.
		mSearchActivityPresenter.onViewDetach();
		mSearchActivityPresenter = null;
	}

	/**
	 * Callbacks to the host screen: close its searching dialog and hide the soft keyboard.
	 */
	public interface ISearchFragmentListener {
		void hideSearchingDialog();

		void hideSoftMethod();
	}
}
