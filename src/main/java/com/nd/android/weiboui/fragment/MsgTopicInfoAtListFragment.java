/*
 * Shows the microblog list of posts that mention the user, in a pull-to-refresh list. A first page
 * loads when the view is built and again on pull-down, and a further page loads when the last row
 * becomes visible. Both kinds of load run through MsgTopicLoadTask, which fetches and formats
 * items off the UI thread. Back on the UI thread it replaces or extends the adapter's items,
 * depending on the shared loadState, then starts reward and friendship lookups that only redraw
 * the list. Two local broadcast receivers keep rows current: one is registered from onCreate to
 * onDestroy, the other from view creation to onDestroyView.
 */
package com.nd.android.weiboui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.BaseLoadingTask;
import com.nd.android.weiboui.CounterLoadTask;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.MicroblogExtHelper;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.MicroblogTextProcessor;
import com.nd.android.weiboui.TimeCostLogger;
import com.nd.android.weiboui.UserInfoAsyncHandler;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.MicroblogUtils;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.SingleSubscriber;

public class MsgTopicInfoAtListFragment extends PullToRefreshListFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, CounterLoadTask.QueryCallback {

	private PullToRefreshListView listView;
	private TextView headerText;
	private TextView footerText;
	private View footerView;
	/**
	 * Set through setPendingCount before the view exists. A positive value makes the first load
	 * pass true as its refresh flag and is then reset to zero, so it affects one load only.
	 */
	private int pendingCount;
	/**
	 * Set when a page comes back empty; while true, reaching the last row starts no paging load.
	 * Any non-empty page clears it.
	 */
	private boolean noMoreData = false;	
	/**
	 * Most recent load task; refreshList cancels it if it is still running before starting a new
	 * one.
	 */
	private MsgTopicLoadTask loadTask;
	private MicroblogListAdapter adapter;
	
	private UserInfoAsyncHandler cacheHelper = new UserInfoAsyncHandler(this);
	
	/**
	 * Holds the fragment only weakly, so the friendship loader keeps no destroyed fragment alive.
	 * When data arrives it redraws the list, but only if the fragment and its activity still
	 * exist.
	 */
	private static class WeakDataListener implements FriendshipUserManager.OnGetDataListener {
		WeakReference<MsgTopicInfoAtListFragment> fragmentRef;
		
		public WeakDataListener(MsgTopicInfoAtListFragment fragment) {
			fragmentRef = new WeakReference<MsgTopicInfoAtListFragment>(fragment);
		}

		@Override
		public void onDataLoaded() {
			if (fragmentRef.get() == null) {
				return;
			}
			final MsgTopicInfoAtListFragment fragment = fragmentRef.get();
			if (fragment.getActivity() == null) {
				return;
			}
			// Adapter changes must be made on the main thread, so the redraw is posted there.
			fragment.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					fragment.adapter.notifyDataSetChanged();
				}
			});
		}
		
	}
	
	/**
	 * One page load. Its maxId, together with the fragment's loadState when it finishes, decides
	 * whether the result replaces the list or is appended to it.
	 */
	private class MsgTopicLoadTask extends BaseLoadingTask<Void, Void, List<MicroblogInfoExt>> {

		private boolean updateFromNet;

		public MsgTopicLoadTask(boolean isUpdateFromNet, long maxId) {
			super(MsgTopicInfoAtListFragment.this.getActivity(), maxId);
			updateFromNet = isUpdateFromNet;
			// Asks for at most ten items per page.
			limit = 10;
		}

		@Override
		protected List<MicroblogInfoExt> doInBackground(Void... params) {
			List<MicroblogInfoExt> result = null;
			// The same option object goes into the list call and into postAsyncTasks, so the
			// follow-up user requests use what the list call was given.
			MicroblogExtOption microblogExtOption = MicroblogExtOption.createWithFlagOption();
			try {
				MicroblogInfoExtList tempResult = MicroblogManager.INSTANCE.getMicroBlogService().getAtMeList(maxId, limit, microblogExtOption);
				if (tempResult != null) {
					result = tempResult.getItems();
					// Text is processed here with the medium font size, so the UI thread only
					// binds finished items.
					MicroblogTextProcessor.processTweetList(result, true, FontSizeUtils.getMediumFontSize(MsgTopicInfoAtListFragment.this.getActivity()));
				}
			} catch (DaoException e) {
				e.printStackTrace();
				// The error is kept for the toast in onPostExecute, which treats the still-null
				// result as a failure.
				error = e;
			}

			// Follow-up user-info requests are made only after a successful fetch.
			if (result != null) {
				com.nd.android.weiboui.MicroblogUtils.postAsyncTasks(cacheHelper, null, microblogExtOption);		
			}

			return result;
		}

		@Override
		protected void onPostExecute(List<MicroblogInfoExt> result) {
			super.onPostExecute(result);
			
			// A result changes the list only when its kind matches loadState: a first-page result
			// needs state 1, a next-page result needs state 2. Any other combination falls through
			// both branches and leaves the list as it is.
			if (isMaxIdReached() && loadState == 1) {
				if (listView != null){
					listView.onRefreshComplete();
				}
				// A null result means the fetch failed: an error toast is shown, the header is
				// hidden and the existing items stay.
				if (result == null) {
					MessageUtils.showLongToast(MsgTopicInfoAtListFragment.this.getActivity(), DaoErrorMessages.getErrorMessage(context, error));
					headerText.setVisibility(View.GONE);
				}
				else {
					// An empty first page clears the list, shows the "no data" header and blocks
					// paging until a later refresh returns items.
					if(result.size() == 0){
						adapter.clearItems();
						adapter.notifyDataSetChanged();
						noMoreData = true;
						headerText.setVisibility(View.VISIBLE);
						headerText.setText(R.string.weibo_no_data_now);
					}else{
						noMoreData = false;
						adapter.setItems(result);
						adapter.notifyDataSetChanged();
						footerView.setVisibility(View.GONE);
						headerText.setVisibility(View.GONE);
					}
				}
				loadState = 0;
			}
			else if (!isMaxIdReached() && loadState == 2) {
				footerView.setVisibility(View.GONE);
				if (result != null) {
					if (result.size() > 0) {
						noMoreData = false;
						adapter.addItems(result);
						adapter.notifyDataSetChanged();						
					}
					else {
						noMoreData = true;
					}
				}
				else {
					MessageUtils.showLongToast(context, DaoErrorMessages.getErrorMessage(context, error));
				}
				loadState = 0;
			}
			// Logs the time taken since the task's startTime.
			TimeCostLogger.logSlowMethod("@我的微博列表", startTime);
			
			// Runs for any non-null result, even one that neither branch above applied to the
			// list.
			if (result != null) {
				MicroblogUtils.applyMediaIdsToList(result);
				
				loadRewardPersons(result);
				loadFriendshipCache();
			}
		}

		private void loadRewardPersons(List<MicroblogInfoExt> result) {
			// Skipped only when rewards are unsupported and the hide-visible property is also off;
			// either one enables the lookup.
			if (!RewardManager.INSTANCE.isRewardSupported() && !WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
				return;
			}
			RewardManager.getRewardPersonAsync(result, new SingleSubscriber() {
				@Override
				public void onSuccess(Object o) {
					// The returned list is not used here; onRewardsLoaded only redraws the list.
					onRewardsLoaded((List<MicroblogInfoExt>) o);
				}

				@Override
				public void onError(Throwable error) {

				}

				public void onRewardsLoaded(List<MicroblogInfoExt> value) {
					adapter.notifyDataSetChanged();
				}
			});
		}
		
		private void loadFriendshipCache() {
			// Loads friendship data only when no cache exists yet, so repeated page loads do not
			// refetch it.
			if (FriendshipUserManager.Instance.hasCache()) {
				return;
			}
			FriendshipUserManager.Instance.loadData(new WeakDataListener(MsgTopicInfoAtListFragment.this));
		}
		
	}

	
	
	@Override
	protected PullToRefreshBase onCreatePullToRefreshListView(LayoutInflater inflater, Bundle arg1) {
		return createListView(inflater,arg1);
	}
	
	/* 0: idle, 1: refreshing, 2: loading more */
	private int loadState = 0;
	/**
	 * Follow changes only redraw the rows, while reward changes pass the intent to the adapter to
	 * update the matching tweets. The null checks matter because this receiver is registered in
	 * onCreate, before createListView builds the adapter.
	 */
	private BroadcastReceiver followReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("microblog_eventbus_key_follow_changed")) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else if (intent.getAction().equals("microblog_eventbus_key_reward_changed")) {
				if (adapter != null) {
					adapter.updateAllTweetsFromIntent(intent);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("microblog_eventbus_key_follow_changed");
		iFilter.addAction("microblog_eventbus_key_reward_changed");
		// Registered in onCreate and unregistered in onDestroy, so it outlives view recreation.
		lbm.registerReceiver(followReceiver, iFilter);
	}

	
	
	
	@Override
	protected PullToRefreshListView createListView(LayoutInflater inflater, Bundle arg1) {
		View headerView = inflater.inflate(R.layout.weibo_list_header, null);
		headerText = (TextView)headerView.findViewById(R.id.no_file);
		headerText.setText(this.getActivity().getResources().getString(R.string.weibo_loading));
		headerText.setGravity(Gravity.CENTER);
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
		headerText.setVisibility(View.VISIBLE);
		adapter = new MicroblogListAdapter(getActivity(), ViewConfig.createMsgAtMeListConfig());
		footerView = inflater.inflate(R.layout.weibo_list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.text_footer);
		listView = new PullToRefreshListView(getActivity());
		listView.setOnItemClickListener(this);
		listView.getRefreshableView().setDivider(null);
		listView.getRefreshableView().setSelector(android.R.color.transparent);
		listView.getRefreshableView().setBackgroundResource(R.drawable.weibo_main_tile_background);
		// Header and footer are added before setListAdapter, because older ListView versions
		// reject header views added after the adapter is set.
		listView.getRefreshableView().addHeaderView(headerView);
		listView.getRefreshableView().addFooterView(footerView);
		setListAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		// Registered once per view and unregistered in onDestroyView.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver,new IntentFilter("com.nd.android.weibo.refresh_microblog"));
		boolean updateFromNet = false;
		if (pendingCount > 0) {
			updateFromNet = true;
			pendingCount = 0;
		}
		refreshList(updateFromNet);
		
		return listView;
	}

	
	@Override
	public void onQueryFinished(CounterLoadTask task) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Ignored once the activity is gone or finishing; otherwise counter results are applied to
		// the adapter's tweets at the medium font size.
		MicroblogExtHelper.applyTweetTask(adapter, task, FontSizeUtils.getMediumFontSize(getActivity()));
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshList(true);
	}
	
	/**
	 * A second refresh is ignored while one is in progress. A paging load does not block a
	 * refresh: the refresh takes over loadState and cancels the running task.
	 */
	public void refreshList(boolean refresh) {
		if (loadState == 1) {
			return;
		}
		loadState = 1;
		footerText.setText(R.string.weibo_foot_loading);
		footerView.setVisibility(View.GONE);
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
		// Long.MAX_VALUE as maxId requests the newest page.
		loadTask = new MsgTopicLoadTask(refresh, Long.MAX_VALUE);
		BaseLoadingTask.executeTask(loadTask, new Void[0]);
	}
	
	@Override
	public void onLastItemVisible() {
		if (noMoreData || adapter == null || loadState != 0) {
			return;
		}
		loadState = 2;
		MicroblogInfoExt last = adapter.getLastItem();
		if (last == null) {
			return;
		}
		footerView.setVisibility(View.VISIBLE);
		// The last item's getIrtId value becomes the bound for the next page.
		long maxId = last.getIrtId();

		loadTask = new MsgTopicLoadTask(true, maxId);
		BaseLoadingTask.executeTask(loadTask, new Void[0]);
				
	}
	
	/* BroadcastReceiver for updating list items from refreshed microblogs. */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra defaults to 0, so it is handled like every action other than 3.
			int actionType = intent.getIntExtra("broadcast_action_type", 0);
			
			if (actionType != 3) {
				adapter.updateTweetFromIntent(intent);
			}
		}
	};
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in createListView, so each view registers and unregisters
		// once.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(followReceiver);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The item is read through the list's own adapter, so positions count rows the same way
		// the click did.
		MicroblogInfoExt obj = (MicroblogInfoExt) l.getAdapter().getItem(position);
		boolean highLight = false;
		boolean focusOn = false;
		WeiboNavigator.openMicroblogDetail(getActivity(), obj, highLight, focusOn);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		MicroblogInfoExt obj = (MicroblogInfoExt) parent.getAdapter().getItem(position);
		boolean highLight = false;
		boolean focusOn = false;
		WeiboNavigator.openMicroblogDetail(getActivity(), obj, highLight, focusOn);
	}
	
	/**
	 * Only takes effect if called before createListView runs, because that is the only place the
	 * value is read.
	 */
	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}

}
