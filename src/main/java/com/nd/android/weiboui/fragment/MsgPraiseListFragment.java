/*
 * Lists the interactions in which others praised the current user's microblogs, refreshing on pull
 * and appending older pages when the last row becomes visible. PraiseLoadTask fetches a page in
 * the background, and publishResult places it on the UI thread, either replacing the list or
 * appending to it as loadState decides. Later CounterLoadTask results reach onQueryFinished, which
 * fills in users or counters on rows already shown. A local broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, drops rows whose microblog was deleted elsewhere.
 */
package com.nd.android.weiboui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.BaseLoadingTask;
import com.nd.android.weiboui.CounterLoadTask;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.MicroblogExtHelper;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.MicroblogTextProcessor;
import com.nd.android.weiboui.MicroblogUtils;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeCostLogger;
import com.nd.android.weiboui.UserInfoAsyncHandler;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.adapter.PraiseAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExtList;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

public class MsgPraiseListFragment extends PullToRefreshListFragment implements OnLastItemVisibleListener,
		OnRefreshListener<ListView>, CounterLoadTask.QueryCallback {
	private PullToRefreshListView listView;
	private PraiseAdapter praiseAdapter;
	private TextView emptyView; // 列表为空的时候显示的View，一般用来显示“loading”
	private View footerView;
	private TextView footerText;
	/**
	 * Set by an empty page and cleared by any non-empty one; while true, scrolling to the end
	 * starts no load.
	 */
	private boolean noMoreData = false;
	private PraiseLoadTask loadTask;
	/**
	 * Passed to MicroblogUtils.postAsyncTasks after each non-null page; it wraps this fragment,
	 * which implements CounterLoadTask.QueryCallback.
	 */
	private UserInfoAsyncHandler refreshCallback = new UserInfoAsyncHandler(this);
	
	/**
	 * Top loads take precedence: refresh only checks for value 1, while onLastItemVisible needs
	 * the value to be 0.
	 */
	private int loadState;	// 0：没有加载中，1:顶部加载，2:底部加载
	
	public MsgPraiseListFragment() {
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected PullToRefreshBase onCreatePullToRefreshListView(
			LayoutInflater inflater, Bundle savedInstanceState) {
		return createListView(inflater, savedInstanceState);
	}
	
	/**
	 * An unread count above zero makes the first refresh forced; for example newInstance(2) gives
	 * refresh(true) and newInstance(0) gives refresh(false).
	 */
	public static MsgPraiseListFragment newInstance(int unreadcount) {
		MsgPraiseListFragment commentFragment = new MsgPraiseListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("unreadcount", unreadcount);
		commentFragment.setArguments(bundle);
		return commentFragment;
	}

	
	@Override
	public void onQueryFinished(CounterLoadTask task) {
		
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Results are applied to the rows the adapter holds now, so with no rows there is nothing
		// to update.
		List <MicroblogInterActionExt> items = praiseAdapter.getInterActions();
		if (items == null || items.size() == 0) {
			return;
		}
		// Type 0 carries a user map and type 1 carries counters; any other type is ignored.
		switch(task.request.type) {
		case 0:
			applyUserInfo(task, items);
			break;
		case 1:
			if (task.counters != null) {
				MicroblogExtHelper.attachCountersToActions(task.counters, items);
				praiseAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
	
	/**
	 * Users are looked up by uid in the task's map. Only when the praising user is found does it
	 * go on to the praised microblog's author and, if the root has a positive mid, the root
	 * author. An empty map returns without redrawing.
	 */
	private void applyUserInfo(CounterLoadTask task, List <MicroblogInterActionExt> items) {
		HashMap<Long, MicroblogUser> userMap = task.userMap;
		if (userMap.size() == 0) {
			return;
		}
		
		long id = 0L;
		for (MicroblogInterActionExt temp : items) {
			id = temp.getUid();
			if (userMap.containsKey(id)) {
				temp.setUser(userMap.get(id));
				MicroblogInfoExt microblogInfoExt = temp.getMicroblogInfoExt();
				if (microblogInfoExt != null) {
					id = microblogInfoExt.getUid();
					if (userMap.containsKey(id)) {
						microblogInfoExt.setUser(userMap.get(id));
					}
					// The variable now holds the root microblog, so the text processing below is
					// applied to the root, which may be null here.
					microblogInfoExt = microblogInfoExt.getMicroblogRootExt();
					if (microblogInfoExt != null
							&& microblogInfoExt.getMid() > 0L) {
						id = microblogInfoExt.getUid();
						if (userMap.containsKey(id)) {
							microblogInfoExt.setUser(userMap.get(id));
						}
					}
					MicroblogTextProcessor.processTweetText(microblogInfoExt, false, FontSizeUtils.getMediumFontSize(getActivity()));
				}
			}
		}
		praiseAdapter.notifyDataSetChanged();
	}

	/**
	 * Keeps the list in step with deletions made elsewhere in the app, using the tweet_id extra to
	 * find the rows to remove.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// type 3: a tweet was deleted
			if (intent.getIntExtra("broadcast_action_type", 0) == 3) {
				String tid = intent.getStringExtra("tweet_id");
				if(!TextUtils.isEmpty(tid)) {
					praiseAdapter.removeByTopicId(tid);
				}
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate with the local broadcast manager, which only delivers
		// broadcasts from inside this app.
		LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(refreshReceiver, new IntentFilter("com.nd.android.weibo.refresh_microblog"));
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the fragment.
		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(refreshReceiver);
	}
	
	@Override
	protected PullToRefreshListView createListView(LayoutInflater inflater, Bundle savedInstanceState) {
		// The adapter is created here rather than in onCreate, so onQueryFinished and
		// onLastItemVisible must not run before this method.
		praiseAdapter = new PraiseAdapter(getActivity(), ViewConfig.createMsgPraiseMeConfig());
		footerView = inflater.inflate(R.layout.weibo_list_footer, null);
		footerText = (TextView)footerView.findViewById(R.id.text_footer);
		
		View header = inflater.inflate(R.layout.weibo_list_header, null);
		emptyView = (TextView) header.findViewById(R.id.no_file);
		emptyView.setText(getActivity().getString(R.string.weibo_loading));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
		emptyView.setVisibility(View.VISIBLE);
		
		listView = new PullToRefreshListView(this.getActivity());
		
		listView.getRefreshableView().setDivider(null);
		listView.getRefreshableView().setSelector(android.R.color.transparent);
		listView.getRefreshableView().setBackgroundResource(R.drawable.weibo_main_tile_background);
		listView.getRefreshableView().addHeaderView(header);
		listView.getRefreshableView().addFooterView(footerView);

		setListAdapter(praiseAdapter);
		
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
    	
		int unreadcount=0;
		Bundle bundle = getArguments();
		if(bundle != null){
			unreadcount = bundle.getInt("unreadcount");
		}
    	
		boolean isForceRefresh = false;
		if(unreadcount > 0){
			isForceRefresh = true;
		}
		
    	// footerText and footerView must be set before this call because refresh uses them.
    	refresh(isForceRefresh);
	    	
    	return listView;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh(true);
	}
	
	/**
	 * Cancels any running task, whether a top or a bottom load, and stores the new one so a later
	 * refresh can cancel it in turn.
	 */
	public void refresh(boolean forceRefresh) {
		if (loadState == 1) { // 顶部刷新正在进行，返回
			return;
		}
		loadState = 1;
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
		
		footerText.setText(R.string.weibo_foot_loading);
		footerView.setVisibility(View.GONE);
		
		// Long.MAX_VALUE as the upper id bound requests the newest page.
		loadTask = new PraiseLoadTask(forceRefresh, Long.MAX_VALUE);
		BaseLoadingTask.executeTask(loadTask);
	}
	
	/**
	 * Loads one page of at most limit interactions below maxId; the overridden AsyncTask methods
	 * forward to loadInBackground, onLoadFinished and publishResult.
	 */
	private class PraiseLoadTask extends BaseLoadingTask {
		private boolean forceRefresh;
		
		@Override
		protected Object doInBackground(Object[] os) {
			return loadInBackground();
		}
		
		/**
		 * Routes completion through onLoadFinished so the base class's onPostExecute still runs.
		 */
		@Override
		protected void onPostExecute(Object o) {
			onLoadFinished((Void) o);
		}
		
		@Override
		protected void onProgressUpdate(Object[] os) {
			publishResult((List[]) os);
		}
		
		public PraiseLoadTask(boolean forceRefresh, long maxid) {
			super(MsgPraiseListFragment.this.getActivity(), maxid);
			this.forceRefresh = forceRefresh;
			limit = 10;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		/**
		 * A DaoException leaves the list null and records the error, which publishResult turns
		 * into a toast; microblog info is parsed here on the background thread.
		 */
		protected Void loadInBackground(Void... args) {
			List<MicroblogInterActionExt> inteactionList = null;
			MicroblogExtOption option = MicroblogExtOption.createPraiseMeOption();
			try{
				MicroblogInterActionExtList list = MicroblogManager.INSTANCE.getMicroblogInteractionService().getPraiseMeList(maxId, limit, option);
				if(list != null){
					inteactionList = list.getItems();
					MicroblogTextProcessor.processInterActionList(inteactionList, FontSizeUtils.getMediumFontSize(MsgPraiseListFragment.this.getActivity()));
				}
			} catch(DaoException e) {
				e.printStackTrace();
				error = e;
			}

			if(inteactionList != null) {
				for (MicroblogInterActionExt ext : inteactionList) {
					com.nd.android.weiboui.business.MicroblogUtils.parseMicroblogInfo(ext.getMicroblogInfoExt());
				}
			}
			// Delivers the page to publishResult on the UI thread before the follow-up tasks are
			// posted.
			this.publishProgress(new List[]{inteactionList});
			if(inteactionList != null) {
				MicroblogUtils.postAsyncTasks(refreshCallback, null, option);
			}
			return null;
		}
		
		protected void onLoadFinished(Void result) {
			super.onPostExecute(result);
		}
		
		// 将结果显示到控件上
		protected void publishResult(List<MicroblogInterActionExt>... result) {
			// The base class's progress handling runs first, before this page is applied to the
			// list.
			super.onProgressUpdate(result);
			List<MicroblogInterActionExt> interactionList = result[0];
			// isMaxIdReached() together with loadState tells the two cases apart: refresh passes
			// Long.MAX_VALUE, while onLastItemVisible passes the last row's interaction id. A
			// result that fits neither case, such as a page arriving after the state changed, is
			// not applied.
			if (isMaxIdReached() && loadState == 1) { // 顶部刷新
				if (listView != null) {
					listView.onRefreshComplete();
				}
				// 如果出错
				if (interactionList == null) {
					MessageUtils.showLongToast(MsgPraiseListFragment.this.getActivity(), DaoErrorMessages.getErrorMessage(this.context, error));
					emptyView.setVisibility(View.GONE);
				} else {
					if (interactionList.size() == 0) {
						praiseAdapter.clear();
						noMoreData = true;
						praiseAdapter.notifyDataSetChanged();
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setText(R.string.weibo_no_data_now);
					} else {
						// Media ids are applied to a non-empty first page here. Appended
						// pages are processed the same way below.
						for (MicroblogInterActionExt ext : interactionList) {
							com.nd.android.weiboui.business.MicroblogUtils.applyMediaIds(ext.getMicroblogInfoExt());
						}
						noMoreData = false;
						praiseAdapter.setInterActions(interactionList);
						praiseAdapter.notifyDataSetChanged();
						emptyView.setVisibility(View.GONE);
					}
				}
				// Back to 0 so the next pull or scroll can start a load.
				loadState = 0; 
			} else if (!isMaxIdReached() && loadState == 2) { // 底部加载
				footerView.setVisibility(View.GONE);
				if (interactionList == null) { // 如果出错
					MessageUtils.showLongToast(MsgPraiseListFragment.this.getActivity(), DaoErrorMessages.getErrorMessage(this.context, error));
				} else if (interactionList.size() <= 0) {
					noMoreData = true;
				} else {
					for (MicroblogInterActionExt ext : interactionList) {
						com.nd.android.weiboui.business.MicroblogUtils.applyMediaIds(ext.getMicroblogInfoExt());
					}
					noMoreData = false;
					praiseAdapter.appendInterActions(interactionList);
					praiseAdapter.notifyDataSetChanged();
				}
				// Cleared on error too, so scrolling to the end again retries the same page.
				loadState = 0;
			}
	
			TimeCostLogger.logSlowMethod("赞我的微博的用户列表", startTime);
		}
	}
	
	@Override
	public void onLastItemVisible() {
		if (noMoreData || praiseAdapter == null || loadState != 0) {
			return;
		}
		
		// The state is set before the adapter is asked for its last row.
		loadState = 2;
		MicroblogInterActionExt lastInteraction = praiseAdapter.getLastInterAction();
		if (lastInteraction != null) {	
			footerView.setVisibility(View.VISIBLE);
			// The last interaction's id bounds the next page, so only older praises are fetched.
			loadTask = new PraiseLoadTask(true, lastInteraction.getIrtId());
			BaseLoadingTask.executeTask(loadTask);
		}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Header and footer rows give null from the wrapping adapter and are skipped; a praise
		// opens its microblog's detail page.
		MicroblogInterActionExt praise = (MicroblogInterActionExt)l.getAdapter().getItem(position);
		if (praise != null) {
			WeiboNavigator.openMicroblogDetail(getActivity(), praise.getMicroblogInfoExt(), false, true);
		}
	}
}
