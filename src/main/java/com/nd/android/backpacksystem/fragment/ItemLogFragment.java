/*
 * A pull-to-refresh page that lists item logs, built on BasePullToRefreshFragment. newInstance
 * stores a load-on-start flag in the arguments, and onCreateView inflates the layout and reads
 * that flag. onActivityCreated registers the fragment with an activity that implements
 * FragmentAttachListener, wires the list widget and adapter, and starts a NORMAL load if the flag
 * is set. Each fetch asks BackpackTasks.loadItemLogs for two item type values. The adapter is then
 * refilled from the log list held by the BackpackSystemData.INSTANCE singleton, not from the
 * task's result.
 */
package com.nd.android.backpacksystem.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.adapter.ItemLogAdapter;
import com.nd.android.backpacksystem.data.BpContants;
import com.nd.android.backpacksystem.listener.FragmentAttachListener;
import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.util.BackpackTasks;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 方案日志列表页
 * 
 * 
 */
public class ItemLogFragment extends BasePullToRefreshFragment {

	/**
	 * Key passed to FragmentAttachListener.onAttach; it is the simple class name,
	 * "ItemLogFragment".
	 */
	public static final String FRAGMENT_KEY = ItemLogFragment.class.getSimpleName();

	// listview相关定义
	protected ItemLogAdapter mAdapter;
	protected PullToRefreshListView mPullRefreshListView;
	protected View mRootView;
	

	public ItemLogFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * onCreateView reads getArguments() directly, so the arguments must be set, as this factory
	 * does. The bare constructor alone leaves them null.
	 */
	public static ItemLogFragment newInstance(boolean isLoadingDataAfterInit) {
		ItemLogFragment fragment = new ItemLogFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean(BpContants.KEY_IS_LOADING_DATA, isLoadingDataAfterInit);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.d(BpContants.LOG_TAG, "ItemLogFragment onCreateView");
		mRootView = inflater.inflate(R.layout.bp_fragment_itemlog, container,
				false);

		// 获取是否需要加载数据标识
		mLoadDataAfterInit = getArguments().getBoolean(BpContants.KEY_IS_LOADING_DATA, false);
		return mRootView;
	}

	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	 super.onActivityCreated(savedInstanceState);
	 Logger.d(BpContants.LOG_TAG, "ItemLogFragment onActivityCreated");
	 	// activity回调过程
		FragmentActivity activity = getActivity();
		// Registration happens before the list is wired, so the activity receives the fragment
		// while mPullRefreshListView and mAdapter may still be null.
		if (activity instanceof FragmentAttachListener) {
			((FragmentAttachListener) activity).onAttach(FRAGMENT_KEY, this);
		}

		// listview
		mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.bp_ptr_listview);

		// The adapter must exist before any load result arrives. notifyListDataChanged skips the
		// update while it is null.
		mAdapter = new ItemLogAdapter(getActivity());
		// 初始化刷新及loading异步操作
		initPullToRefreshListView(getActivity(), mRootView, mPullRefreshListView);

		// 设置adapter
		mPullRefreshListView.setAdapter(mAdapter);

		// 根据标识决定是否加载数据
		if (mLoadDataAfterInit) {
			// onRefresh runs a NORMAL load, which relies on the list setup done just above.
			onRefresh(getActivity());
		}
	}
	
	 @Override
	 protected void notifyListDataChanged() {
		// The rows come from the shared singleton rather than the TaskResult, so the list shows
		// whatever that singleton holds when this runs on the UI thread.
		List<ItemLog> loglist = BackpackSystemData.INSTANCE.getItemLogList();
		if (null != mAdapter) {
			mAdapter.setLogs(loglist);
			mAdapter.notifyDataSetChanged();
		}
	 }

	@Override
	protected TaskResult fetchData(Context appContext, boolean isFetchUp) {

		// A new BackpackTasks instance is made for each fetch; this runs on the AsyncTask worker
		// thread.
		BackpackTasks backTask = new BackpackTasks();
		
		// 要查询的物品类型
		String[] qu = new String[2];
		// The two type values are passed as decimal strings.
		qu[0] = String.valueOf(1);
		qu[1] = String.valueOf(8);

		// isFetchUp is passed straight through and is true only for a PULL_UP load.
		return backTask.loadItemLogs(appContext, qu, isFetchUp);
	}
	
}
