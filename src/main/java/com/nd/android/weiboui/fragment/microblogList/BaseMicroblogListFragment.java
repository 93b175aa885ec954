/*
 * Shows a pull-to-refresh list of microblog posts and keeps it in step with network results, the
 * local cache, posts still being sent, and broadcast updates. A pull-down goes through onRefresh
 * and reaching the list end goes through onLastItemVisible; both build a ListTaskParam and run a
 * MicroblogListTask. Results come back through TaskListener, which merges pending local posts at
 * the head, inserts fold placeholders and loads rewards, friendships and barrage comments. The
 * volatile refreshState, changed inside synchronized(this), stops overlapping loads. TaskCallback
 * writes the newest list to the cache once every request type of the current refresh has finished,
 * and subclasses customize the flow through empty protected hooks.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.MicroblogExtHelper;
import com.nd.android.weiboui.UserInfoAsyncHandler;
import com.nd.android.weiboui.RequestToken;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.CounterLoadTask;
import com.nd.android.weiboui.ProgressListener;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.BaseLoadingTask;
import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.AudioPlayer;
import com.nd.android.weiboui.MicroblogTextProcessor;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.MicroblogCipher;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.BarrageController;
import com.nd.android.weiboui.MicroblogUtils;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.utils.common.JsonUtils;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StringUtils;

/**
 * Base fragment for every microblog list; it acts as the list's refresh, last-item, scroll and
 * adapter data-change listener, so these callbacks all arrive here.
 */
public class BaseMicroblogListFragment extends Fragment implements AbsListView.OnScrollListener,
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
		MicroblogListAdapter.DataChangedListener {

	/**
	 * Refresh states: NORMAL is idle, REFRESHING is a pull-down in progress, LOADMORE is a tail
	 * page in progress.
	 */
	protected static final int REFRESH_STATE_NORMAL = 0;
	protected static final int REFRESH_STATE_REFRESHING = 1;
	protected static final int REFRESH_STATE_LOADMORE = 2;

	protected ListFragmentParam listParam;
	protected PullToRefreshListView listView;

	protected TextView emptyView; // 文字提示

	/**
	 * volatile because onRefreshDone reads and resets it outside the synchronized blocks that set
	 * it.
	 */
	protected volatile int refreshState = REFRESH_STATE_NORMAL;

	protected Activity activity;
	protected MicroblogListAdapter adapter;
	protected boolean isInitialized;

	/**
	 * Read from the "PARAM_START_TIME" argument and passed unchanged to every MicroblogListTask.
	 */
	protected long startTime;
	/**
	 * Set from hasMorePages after each list load; while false, onLastItemVisible does nothing.
	 */
	protected boolean hasMore = true;

	/**
	 * Set to the current time on each pull-down and stamped into each task's request token by
	 * configure; TaskCallback drops results whose token id differs, so answers to an older refresh
	 * are ignored.
	 */
	protected long refreshTime = 0;
	/**
	 * Number of cache-relevant requests reported by onStatus; the cache is written when this many
	 * distinct request types have finished.
	 */
	private int cacheTaskCount = 0;
	private Set<Integer> requestTypes = new HashSet<Integer>();

	/**
	 * Newest full list from the cache, an online refresh or a reward lookup; TaskCallback writes
	 * it to the DAO and then sets it back to null.
	 */
	protected List<MicroblogInfoExt> cachedList = null;

	/**
	 * Cleared on every refresh; when set, load more uses its min mid as the upper time bound.
	 */
	protected MicroblogTimeScope timeScope;

	protected BarrageController barrageManager;

	/**
	 * Only the first pull-down may ask the task to cache, and only if needCacheNewList is set.
	 */
	private boolean firstRefreshDone = false;

	/**
	 * Registered in onCreate: a follow change only redraws the rows, while a reward change hands
	 * the intent to the adapter to update the matching posts.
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

	private ISocialLoginListener socialLoginListener;

	protected View rootView;

	private LocalMicroblogListener localListener;

	/**
	 * Load-more cursor from the last result; -1 means none yet, and only a positive result value
	 * replaces it.
	 */
	protected Long maxMid = Long.valueOf(-1);

	private MicroblogListTask.ListCallback taskListener = new TaskListener();

	/**
	 * Counter query results arrive through UserInfoAsyncHandler, which wraps TaskCallback.
	 */
	private UserInfoAsyncHandler taskCallback = new UserInfoAsyncHandler(new TaskCallback());

	/**
	 * Fails with IllegalArgumentException when the "ListFragmentParam" argument is missing; a
	 * missing start time leaves startTime at 0.
	 */
	protected void readArguments(Bundle savedInstanceState) {
		activity = getActivity();

		Bundle bundle = getArguments();
		if (bundle != null) {
			listParam = (ListFragmentParam) bundle.getSerializable("ListFragmentParam");
			startTime = bundle.getLong("PARAM_START_TIME");

		}

		if (listParam == null) {
			throw new IllegalArgumentException("参数错误,ListFragmentParam不能为null");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments(savedInstanceState);
		// Paired with the unregister in onDestroy, so the follow and reward receiver lives as long
		// as the fragment.
		LocalBroadcastManager localBroadCastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter filter = new IntentFilter();
		filter.addAction("microblog_eventbus_key_follow_changed");
		filter.addAction("microblog_eventbus_key_reward_changed");
		localBroadCastManager.registerReceiver(followReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept across view recreation: it is detached from its old parent so the new
		// container can take it, and setupViews runs only on the first inflation.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.weibo_fragment_microblog_list, null);
			setupViews(inflater, rootView);
		}

		return rootView;
	}

	protected void setupViews(LayoutInflater inflater, View containerView) {
		listView = (PullToRefreshListView) containerView.findViewById(R.id.lvContent);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		// Image loading pauses only while flinging, and the listener forwards scroll events to
		// this fragment for the barrage handling.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, this));

		// The header is added before the adapter is set, which older ListView versions require.
		addListHeader(inflater, listView);

		configureListView(inflater, listView);
		// The adapter reports every data change back through onDataChanged, which shows or hides
		// emptyView.
		adapter = new MicroblogListAdapter(activity, listParam.viewConfig);
		listView.setAdapter(adapter);
		adapter.setDataChangedListener(this);

		// Only lists that handle local posts observe LocalMicroblogManager; the observer is
		// removed in onDestroy.
		if (listParam.needHandleLocalMicroblog) {
			localListener = new LocalMicroblogListener();
			LocalMicroblogManager.addObserver(listParam.scope, localListener);
		}

		LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver,
				new IntentFilter("com.nd.android.weibo.refresh_microblog"));

		isInitialized = true;

		// setRefreshing makes the pull-to-refresh view call onRefresh, so this starts the first
		// load without scrolling the list.
		if (listParam.isNeedAutoRequestData || getUserVisibleHint()) {
			showRefresh(false);
		}

		// Guest users get a refresh once they log in. The listener is removed again in
		// onDestroy.
		if (WeiboUtils.isGuest2()) {
			socialLoginListener = new ISocialLoginListener() {

				@Override
				public void onLoginCancel() {
				}

				@Override
				public void onLogin() {
					// The login can come after the fragment has ended, so the refresh runs only
					// while it is still active.
					if (isFragmentActive()) {
						showRefresh(true);
						onSocialLoginReady();
					}
				}
			};
			SocialLoginListenerUtils.getInstance().register("weibo_login_filter", socialLoginListener);
		}

		// The barrage controller exists only when the feature is enabled; every other use checks
		// it for null.
		if (WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE) {
			barrageManager = new BarrageController(null, adapter);
		}
	}

	/**
	 * Hook run after a guest logs in and the refresh has started.
	 */
	protected void onSocialLoginReady() {
	}

	/**
	 * The header holds the "no data" text; it is added to the list held in the field and marked
	 * not selectable.
	 */
	protected void addListHeader(LayoutInflater inflater, PullToRefreshListView listView) {
		View headerView = LayoutInflater.from(getContext()).inflate(R.layout.weibo_list_header, null);
		emptyView = (TextView) headerView.findViewById(R.id.no_file);
		emptyView.setText(R.string.weibo_no_data_now);
		this.listView.getRefreshableView().addHeaderView(headerView, null, false);
	}

	/**
	 * Hook for subclasses to add views or listeners before the adapter is attached.
	 */
	protected void configureListView(LayoutInflater inflater, PullToRefreshListView listView) {

	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoader.getInstance().resume();
		if (barrageManager != null) {
			barrageManager.pauseCurrentView();
			// The barrage stops and saves its state while the fragment is paused.
			barrageManager.saveBarrageState();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoader.getInstance().resume();
		if (barrageManager != null) {
			// The current view config is reapplied to the barrage on each resume.
			barrageManager.updateConfig(listParam.viewConfig);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 257 with an OK result, an update intent is built from the reward
		// result's post id and action type 15, then goes through the same adapter path as refresh
		// broadcasts.
		if (requestCode == 257 && resultCode == Activity.RESULT_OK && data != null) {
			Intent intent = new Intent();
			intent.putExtra("tweet_id", RewardManager.getMicIdFromRewardResult(data));
			intent.putExtra("broadcast_action_type", 15);
			adapter.updateTweetFromIntent(intent);
		}
	}

	@Override
	public void onDestroy() {
		// Observers and receivers are removed here, once the fragment itself is destroyed, so a
		// retained view that is recreated keeps getting follow, reward and refresh broadcasts.
		super.onDestroy();
		if (localListener != null) {
			LocalMicroblogManager.removeObserver(listParam.scope, localListener);
			localListener = null;
		}
		if (activity != null) {
			LocalBroadcastManager localBroadCastManager = LocalBroadcastManager.getInstance(activity);
			if (refreshReceiver != null) {
				localBroadCastManager.unregisterReceiver(refreshReceiver);
				refreshReceiver = null;
			}
			if (socialLoginListener != null) {
				SocialLoginListenerUtils.getInstance().unregister("weibo_login_filter", socialLoginListener);
			}
			if (followReceiver != null) {
				localBroadCastManager.unregisterReceiver(followReceiver);
			}
		}
	}

	// /////////////////////////上拉加载更多///////////////////////////////////////
	@Override
	public void onLastItemVisible() {
		// Nothing to load when the server said there are no more pages, or the list is empty or
		// ends in an item with mid 0.
		if (!hasMore) {
			return;
		}

		final MicroblogInfoExt lastTweet = adapter.getLastItem();
		if (lastTweet == null || lastTweet.getMid() == 0) {
			return;
		}

		// Check and set under the lock so only one tail load runs; a refresh in progress also
		// blocks load more.
		synchronized (this) {
			if (refreshState != REFRESH_STATE_NORMAL) {
				return;
			}
			refreshState = REFRESH_STATE_LOADMORE;
		}
		onLoadMoreStart();

		ListTaskParam taskParam = buildTaskParam();

		// Cursor choice: outside page mode minTime is the last item's mid, but a known maxMid
		// overrides it. For example, with the last mid at 500 and maxMid at 480, the request uses
		// 480.
		if (!listParam.isPageMode) {
			taskParam.minTime = lastTweet.getMid();
		}

		if (maxMid != -1 && maxMid != 0) {
			taskParam.minTime = maxMid;
		}
		// Tail pages are never cached and never forced.
		taskParam.needCache = false;
		taskParam.forceRefresh = false;
		if (timeScope != null) {
			taskParam.maxTime = timeScope.getMinMid();
		}

		long firstValidMid = TimeFormatter.findFirstValidMid(adapter.getItems());

		MicroblogListTask task = new MicroblogListTask(activity, taskListener, taskParam, startTime, firstValidMid);
		BaseLoadingTask.executeTask(task);

	}

	protected void onLoadMoreStart() {

	}

	protected void fillTaskParam(ListTaskParam taskParam) {

	}

	// ////////////////////////下拉刷新///////////////////////////////////////////
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		// Only a second pull-down is rejected here; a refresh may start while a tail load runs and
		// takes over the state.
		synchronized (this) {
			if (refreshState == REFRESH_STATE_REFRESHING) {
				return;
			}
			refreshState = REFRESH_STATE_REFRESHING;
		}

		onRefreshStart();

		// A new token time, so callbacks for earlier refreshes no longer match in TaskCallback.
		refreshTime = System.currentTimeMillis();
		ListTaskParam taskParam = buildTaskParam();

		if (!firstRefreshDone) {
			firstRefreshDone = true;
			taskParam.needCache = listParam.needCacheNewList;
		} else {
			taskParam.needCache = false;
		}
		taskParam.forceRefresh = true;

		// Paging restarts from the newest end: page 0, minTime at Long.MAX_VALUE, maxTime -1, and
		// no time scope, so the next load more does not reuse an old bound.
		taskParam.pageIndex = 0;
		taskParam.minTime = Long.MAX_VALUE;
		taskParam.maxTime = -1;
		timeScope = null;
		taskParam.timeScope = null;

		// buildTaskParam already ran fillTaskParam before the resets above; with needRefill the
		// subclass gets to fill the fields again after them.
		if (taskParam.needRefill) {
			fillTaskParam(taskParam);
		}

		long firstValidMid = TimeFormatter.findFirstValidMid(adapter.getItems());

		MicroblogListTask task = new MicroblogListTask(activity, taskListener, taskParam, startTime, firstValidMid);
		BaseLoadingTask.executeTask(task);
	}

	/**
	 * Builds the shared request fields: scope type, a scope id that becomes null when it is "0",
	 * subclass fields, then scope, refreshTime and the counter callback through configure.
	 */
	private ListTaskParam buildTaskParam() {
		ListTaskParam taskParam = new ListTaskParam();

		taskParam.scopeType = listParam.scopeType;
		if ("0".equals(listParam.scopeId)) {
			taskParam.scopeId = null;
		} else {
			taskParam.scopeId = listParam.scopeId;
		}
		fillTaskParam(taskParam);
		taskParam.configure(listParam.scope, refreshTime, taskCallback);
		return taskParam;
	}

	protected void onRefreshStart() {

	}

	/**
	 * Shows the "no data" header text when the list is null or empty, and hides it otherwise.
	 */
	@Override
	public void onDataChanged(List microblogList) {
		if (emptyView != null) {
			if (microblogList != null && microblogList.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Keeps posts still being sent in the list: adds them, swaps them for the server post on
	 * success, marks them failed, or removes them.
	 */
	private class LocalMicroblogListener implements LocalMicroblogManager.MicroblogObserver {

		@Override
		public void onLocalMicroblogAdded(MicroblogScope scope, MicroblogInfoExt weibo) {
			// Subclasses may reject a post; posts with publish type 2 are kept only for scope
			// branch 2 or the home page list.
			if (isFilteredMicroblog(weibo)) {
				return;
			}
			if (weibo.getPostParam().getPublishType() == 2
					&& !(scope.branch == 2
							|| BaseMicroblogListFragment.this instanceof HomePageMicroblogListFragment)) {
				return;
			}

			MicroblogTextProcessor.processTweetText(weibo, true, FontSizeUtils.getMediumFontSize(getActivity()));
			// 将本地微博插入当前列表
			List<MicroblogInfoExt> mOldMicroblogList = adapter.getItems();
			// Inserts before the first item not using a partition, or at 0 when there is none. For
			// example, with items [partition, partition, normal], the post goes to index 2.
			int i = findInsertIndex(mOldMicroblogList);

			// The adapter's own list is changed in place and then set back on the adapter.
			mOldMicroblogList.add(i, weibo);
			processCiphers(mOldMicroblogList);

			adapter.setItems(mOldMicroblogList);

			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			BaseMicroblogListFragment.this.onLocalMicroblogAdded();
		}

		@Override
		public void onLocalMicroblogUpdated(MicroblogScope scope, long localMid, MicroblogInfoExt weibo) {
			// A non-null post means the send succeeded; null means it failed.
			if (weibo != null) {
				// 发送成功，把发送中的微博去掉
				decryptCipher(weibo);
				List<MicroblogInfoExt> mOldMicroblogList = adapter.getItems();

				// If the server post is already in the list, for example from a refresh, it is not
				// added again and only the pending entry is removed.
				boolean needAdd = true;
				for (MicroblogInfoExt temp : mOldMicroblogList) {
					if (temp.getMid() == weibo.getMid()) {
						needAdd = false;
						break;
					}
				}

				int size = mOldMicroblogList.size();
				if (size != 0) {

					for (int i = 0; i < size; i++) {
						if (MicroblogUtils.isPendingPost(mOldMicroblogList.get(i), localMid)) {
							// 将本地微博插入当前列表

							if (needAdd) {
								MicroblogTextProcessor.processTweetText(weibo, true,
										FontSizeUtils.getMediumFontSize(getActivity()));

								// Inserts after the pending entry, skipping invalid entries, and
								// then removes the pending one; since i < j, index i still points
								// at it. For example, pending at 0, invalid items at 1 and 2: the
								// post goes in at 3 and ends at 2.
								int j = i + 1;
								while (j < size && TimeFormatter.isInvalidWeibo(mOldMicroblogList.get(j))) {
									// 向下寻找一条可用的微博作为插入位置
									++j;
								}
								mOldMicroblogList.add(j, weibo);
							}

							mOldMicroblogList.remove(i);

							processCiphers(mOldMicroblogList);

							adapter.setItems(mOldMicroblogList);
							break;
						}
					}
				} else {
					// An empty list just gets the post appended.
					MicroblogTextProcessor.processTweetText(weibo, true,
							FontSizeUtils.getMediumFontSize(getActivity()));
					mOldMicroblogList.add(weibo);
					adapter.setItems(mOldMicroblogList);
				}
			} else {
				// On failure, the pending entry with this local id is flagged so the row can show
				// the failed state.
				List<MicroblogInfoExt> mLocalTweetList = adapter.getItems();
				for (MicroblogInfoExt weiboInfo : mLocalTweetList) {
					if (MicroblogUtils.isPendingPost(weiboInfo, localMid)) {
						// 本地微博发送失败
						if (weiboInfo.getPostParam() != null) {
							weiboInfo.getPostParam().setIsFailToSend(true);
						} else {
							WeiboLogger.error("AbsMicroListFragment", "刷新本地微博异常，PostParam == null");
						}
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();

		}

		@Override
		public void onLocalMicroblogRemoved(MicroblogScope scope, long localMid) {
			// Removes the first pending entry with this local id; onListUpdated runs even if none
			// matched.
			List<MicroblogInfoExt> mOldMicroblogList = adapter.getItems();
			int size = mOldMicroblogList.size();
			for (int i = 0; i < size; i++) {
				if (MicroblogUtils.isPendingPost(mOldMicroblogList.get(i), localMid)) {
					mOldMicroblogList.remove(i);
					adapter.setItems(mOldMicroblogList);
					adapter.notifyDataSetChanged();
					break;
				}
			}
			onListUpdated();
		}
	}

	/**
	 * Default keeps every local post.
	 */
	protected boolean isFilteredMicroblog(MicroblogInfoExt weibo) {
		return false;
	}

	protected void onLocalMicroblogAdded() {

	}

	protected void onListUpdated() {

	}

	/**
	 * Decrypts the post's content, parses the JSON into a MicroBlogCipher and attaches it to the
	 * post.
	 */
	private void decryptCipher(MicroblogInfoExt microblog) {
		String mcId = MicroblogCipher.decryptContent(microblog);
		MicroBlogCipher mc = JsonUtils.fromJson(mcId, MicroBlogCipher.class);
		microblog.setDecriptedCipher(mc);
	}

	/**
	 * For each post with a cipher, copies a non-empty video or audio id from the parsed cipher
	 * onto the post and merges the matching addition.
	 */
	private void processCiphers(List<MicroblogInfoExt> microblogList) {
		for (MicroblogInfoExt microblog : microblogList) {
			String cipher = microblog.getMicroBlogCipher();
			if (cipher != null) {
				MicroBlogCipher mc = AttachInfo.getMicroBlogCipher(microblog);
				if (mc != null) {
					if (!StringUtils.isEmpty(mc.getVcrId())) {
						microblog.setVideoId(mc.getVcrId());
						com.nd.android.weiboui.business.MicroblogUtils.mergeVideoAddition(microblog, mc);
					}
					if (!StringUtils.isEmpty(mc.getAudioId())) {
						microblog.setAudioId(mc.getAudioId());
						com.nd.android.weiboui.business.MicroblogUtils.mergeAudioAddition(microblog, mc);
					}
				}
			}
		}
	}

	/**
	 * Action type 3 or 10 removes the post named by "tweet_id" from the adapter's list; any other
	 * type is passed to the adapter to update in place.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int actionType = intent.getIntExtra("broadcast_action_type", 0);
			if (actionType == 3) {
				removeTweet(intent);
			} else if (actionType == 10) {
				removeAllTweets(intent);
			} else {
				adapter.updateTweetFromIntent(intent);
			}
		}

		private void removeTweet(Intent intent) {
			if (adapter == null) {
				return;
			}
			List<MicroblogInfoExt> mMicroblogList = adapter.getItems();
			if (mMicroblogList == null || mMicroblogList.isEmpty()) {
				return;
			}
			String tweetId = intent.getStringExtra("tweet_id");
			// Removes the post from the adapter's list in place, then redraws and runs the
			// onListUpdated hook.
			MicroblogUtils.removeMicroblogById(mMicroblogList, tweetId);
			adapter.notifyDataSetChanged();
			onListUpdated();
		}

		private void removeAllTweets(Intent intent) {
			if (adapter == null) {
				return;
			}
			List<MicroblogInfoExt> mMicroblogList = adapter.getItems();
			if (mMicroblogList == null || mMicroblogList.isEmpty()) {
				return;
			}

			String tweetId = intent.getStringExtra("tweet_id");
			MicroblogUtils.removeMicroblogById(mMicroblogList, tweetId);
			adapter.notifyDataSetChanged();
			onListUpdated();
		}
	};

	/**
	 * Default: more pages exist until the result reports it is finished.
	 */
	protected boolean hasMorePages(MicroblogInfoExtList result) {
		return !result.isFinished();
	}

	// ////////////////TaskListener//////////////////////
	private class TaskListener implements MicroblogListTask.ListCallback {

		@Override
		public void onStatus(int count) {
			// Stores the number of cache requests that TaskCallback waits for.
			cacheTaskCount = count;
		};

		@Override
		public void onTaskReady(ProgressListener observer) {
			onObserverAttached(observer);
		}

		@Override
		public void onRefreshDone(boolean isOnline, MicroblogListTask task) {
			// A replacing result ends a pull-down and clears REFRESHING; an appended result clears
			// LOADMORE. Other combinations leave the state alone.
			if (isOnline && refreshState == REFRESH_STATE_REFRESHING) {
				listView.onRefreshComplete();
				refreshState = REFRESH_STATE_NORMAL;
			} else if (!isOnline && refreshState == REFRESH_STATE_LOADMORE) {
				refreshState = REFRESH_STATE_NORMAL;
			}

			onTaskFinished(isOnline, task);

			// The follow badge is refreshed after every task, whatever its result.
			TimeFormatter.refreshFollowBadge();
		}

		@Override
		public void onCacheLoaded(List<MicroblogInfoExt> microblogInfoExtList) {
			// Cached posts are shown at once with local posts at the head, and kept in cachedList
			// for the later cache write.
			cachedList = microblogInfoExtList;
			adapter.setItems(mergeLocalMicroblogs(microblogInfoExtList));
			adapter.notifyDataSetChanged();

			loadRewards(microblogInfoExtList);
		}

		@Override
		public void onListLoaded(MicroblogInfoExtList result, boolean isOnline) {
			// Order matters: fold placeholders go into the result's items before they are read, so
			// they reach the adapter.
			savePermissions(result);

			applyFolds(result);

			List<MicroblogInfoExt> microblogInfoExtList = result.getItems();
			hasMore = hasMorePages(result);
			// Only a positive maxMid moves the load-more cursor, so a page without one keeps the
			// previous cursor.
			if (result.getMaxMid() > 0) {
				maxMid = result.getMaxMid();
			}

			// A replacing result swaps the whole list with local posts merged in front; otherwise
			// the page is appended.
			if (isOnline) {
				cachedList = microblogInfoExtList;
				adapter.setItems(mergeLocalMicroblogs(microblogInfoExtList));
			} else {
				adapter.addItems(microblogInfoExtList);
			}
			adapter.notifyDataSetChanged();
			onNetDataLoaded(result, isOnline);
			processCiphers(microblogInfoExtList);

			// Guests skip the reward and friendship lookups.
			if (!WeiboUtils.isGuest2()) {
				loadRewards(microblogInfoExtList);
				refreshFriendship();
			}
			if(barrageManager != null){
				loadCommentsFor(microblogInfoExtList);
			}
		}

		private void refreshFriendship() {
			// Friendships load only when nothing is cached; the callback holds the fragment
			// weakly.
			if (!FriendshipUserManager.Instance.hasCache()) {
				FriendshipUserManager.Instance.loadData(new FriendshipCallback(BaseMicroblogListFragment.this));
			}
		}

		private void loadRewards(List<MicroblogInfoExt> microblogInfoExtList) {
			// Runs when rewards are supported or hide-visible is enabled; on success the returned
			// list replaces cachedList and the rows are redrawn, and errors are ignored.
			if (RewardManager.INSTANCE.isRewardSupported() || WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
				RewardManager.getRewardPersonAsync(microblogInfoExtList, new SingleSubscriber<List<MicroblogInfoExt>>() {

					@Override
					public void onSuccess(List<MicroblogInfoExt> value) {
						cachedList = value;
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(Throwable error) {
					}
				});
			}
		}

		/**
		 * For each fold, a placeholder is inserted right after the item whose mid equals the
		 * fold's max mid; it carries the fold, the list scope, root status 4 and the fold's min
		 * mid. For example, mids [900, 850] with a fold from 900 to 860 become [900, fold 860,
		 * 850].
		 */
		private void applyFolds(MicroblogInfoExtList result) {
			if (WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE && result.getFolds() != null
					&& result.getFolds().size() > 0) {
				List<Integer> addList = new ArrayList<Integer>();
				List<MicroblogInfoExt> weiboList1 = new ArrayList<MicroblogInfoExt>();
				List<MicroblogFoldInfo> foldList = result.getFolds();
				List<MicroblogInfoExt> weiboList = result.getItems();
				Iterator<MicroblogFoldInfo> foldIterator = foldList.iterator();
				while (foldIterator.hasNext()) {
					MicroblogFoldInfo foldInfo = foldIterator.next();
					long maxMid = foldInfo.getMaxMid();
					for (int index = 0; index < weiboList.size(); index++) {
						MicroblogInfoExt t = weiboList.get(index);
						if (t.getMid() == maxMid) {
							MicroblogInfoExt foldWeibo = new MicroblogInfoExt();
							foldWeibo.setCurrentScope(listParam.scope);
							foldWeibo.setScopeType(listParam.scope.scopeType);
							foldWeibo.setScopeId(listParam.scope.scopeId);
							foldWeibo.setFold(foldInfo);
							foldWeibo.setMid(foldInfo.getMinMid());
							foldWeibo.setRootStatus(4);
							// 折叠消息特殊处理
							weiboList.add(index + 1, foldWeibo);
						}
					}
				}
			}
		}

		/**
		 * Scope branches 6, 7, 8, 11 and 12 skip this; all others save the result's useOfficial
		 * and operRight to shared preferences.
		 */
		private void savePermissions(MicroblogInfoExtList result) {
			switch (listParam.scope.branch) {
			case 6:
			case 7:
			case 8:
			case 11:
			case 12:
				break;
			default:
				if (result != null) {
					PermissionConfigInfo configInfo = new PermissionConfigInfo();
					configInfo.useOfficial = result.isUseOfficial();
					configInfo.operRight = result.getOperRight();
					PermissionConfigInfo.saveToSharedPreference(activity, configInfo);
				}
			}
		}

		@Override
		public void onStatusUpdated(int status, MicroblogListTask task) {
			onTaskStatus(status, task);
		}

		@Override
		public void onLoadFailed(boolean isOnline, DaoException result) {
			if (result != null) {
				MessageUtils.showLongToast(activity, DaoErrorMessages.getErrorMessage(activity, result));

			} else {
				MessageUtils.showLongToast(activity, R.string.weibo_get_weibo_fail_msg);
			}
		}
	};

	// /////////////////////////子类需要重写的方法//////////////////////////////////////

	public void onNetDataLoaded(MicroblogInfoExtList result, boolean isOnline) {

	}

	/**
	 * Hook for each task status update.
	 */
	protected void onTaskStatus(int status, MicroblogListTask task) {

	}

	/**
	 * Hook receiving the task's progress listener once the task is ready.
	 */
	protected void onObserverAttached(ProgressListener observer) {

	}

	/**
	 * Hook run after every task, once the refresh state has been updated.
	 */
	protected void onTaskFinished(boolean isOnline, MicroblogListTask task) {

	}

	/**
	 * 合并本地微博，默认为在头部合并
	 */
	private List<MicroblogInfoExt> mergeLocalMicroblogs(List<MicroblogInfoExt> microblogList) {
		// With no local posts, returns the given list itself. Otherwise it returns a new list with
		// the processed local posts first; for example, local [L1] and fetched [A, B] give [L1, A,
		// B].
		List<MicroblogInfoExt> localList = getLocalMicroblogs();
		if (localList == null || localList.isEmpty()) {
			return microblogList;
		}

		List<MicroblogInfoExt> newList = new ArrayList<MicroblogInfoExt>();
		newList.addAll(localList);
		MicroblogTextProcessor.processTweetList(newList, true, FontSizeUtils.getMediumFontSize(getActivity()));
		if (microblogList != null && !microblogList.isEmpty()) {
			newList.addAll(microblogList);
		}
		return newList;
	}

	protected List<MicroblogInfoExt> getLocalMicroblogs() {
		return LocalMicroblogManager.getMicroblogList(listParam.scope);
	}

	/**
	 * Returns the index of the first item not using a partition; an empty list, or one where every
	 * item uses a partition, gives 0.
	 */
	protected int findInsertIndex(List<MicroblogInfoExt> mOldMicroblogList) {
		int index = 0;
		int size = mOldMicroblogList.size();
		for (int i = 0; i < size; i++) {
			MicroblogInfoExt info = mOldMicroblogList.get(i);
			if (!info.isUsePartition()) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * True while the fragment is attached and its activity exists and is not finishing.
	 */
	protected final boolean isFragmentActive() {
		return !isDetached() && activity != null && !activity.isFinishing();
	}

	public final MicroblogScope getScope() {
		return listParam != null ? listParam.scope : null;
	}

	/**
	 * 进入页面显示下刷新
	 * 
	 * @param isNeedScroll
	 */
	public synchronized void showRefresh(boolean isNeedScroll) {
		listView.showRefreshView();
		listView.setRefreshing(isNeedScroll);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Any audio playing from the list stops when the fragment stops.
		AudioPlayer.getInstance().stopPlayback();
	}

	public MicroblogListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Runs as each counter query finishes; it updates the rows and, on the newest refresh, writes
	 * the cache.
	 */
	private class TaskCallback implements CounterLoadTask.QueryCallback {

		@Override
		public void onQueryFinished(CounterLoadTask task) {
			if (!isFragmentActive()) {
				return;
			}
			// 表明请求是属于当前的，此要求是属于此页面的
			RequestToken requestToken = task.request.token;
			// A token id equal to refreshTime means the query belongs to the current refresh;
			// older queries are ignored.
			if (requestToken != null && requestToken.id == refreshTime) {
				// 更新信息
				MicroblogExtHelper.applyTweetTask(adapter, task, FontSizeUtils.getMediumFontSize(getActivity()));
				if (listParam.needCacheNewList) {
					boolean isRefresh = requestToken.flag;
					if (isRefresh) {
						int type = task.request.type;
						switch (type) {
						case 0:
						case 1:
						case 2:
							try {
								// Request types 0 to 2 are collected in a set, and the cache is
								// written when the set size reaches cacheTaskCount. For example,
								// with a count of 3, the write happens after types 0, 1 and 2.
								requestTypes.add(type);
								if (requestTypes.size() == cacheTaskCount) {
									MicroblogInfoDao daoService = new MicroblogInfoDao();
									if (cachedList != null) {
										int size = cachedList.size();
										// More than 20 posts are cut to the last 20 unless the
										// scope branch is 2 or 16. For example, 35 posts become
										// subList(15, 35).
										List<MicroblogInfoExt> toList = size > 20
												&& (listParam.scope.branch != 2)
												&& (listParam.scope.branch != 16) ? cachedList
												.subList(size - 20, size) : cachedList;

										daoService.refreshCacheData(toList, WeiboUtils.getCurrentUid(), listParam.scope);

										// Cleared so later callbacks do not write the same list
										// again; any failure is only logged.
										cachedList = null;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								WeiboLogger.debug("AbsMicroListFragment", "缓存最新微博异常");
							}
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Static, with a weak reference, so a pending friendship load does not keep the fragment
	 * alive; it redraws on the UI thread only while an activity is present.
	 */
	private static class FriendshipCallback implements FriendshipUserManager.OnGetDataListener {

		WeakReference<BaseMicroblogListFragment> fragmentRef;

		public FriendshipCallback(BaseMicroblogListFragment fragment) {
			fragmentRef = new WeakReference<BaseMicroblogListFragment>(fragment);
		}

		@Override
		public void onDataLoaded() {
			if (fragmentRef.get() != null) {
				final BaseMicroblogListFragment fragment = fragmentRef.get();
				if (fragment.getActivity() != null) {
					fragment.getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							fragment.adapter.notifyDataSetChanged();
						}
					});
				}
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Barrage views pause while the list scrolls or flings and resume when it is idle.
		if (barrageManager != null) {
			switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					if (barrageManager != null) {
						barrageManager.pauseVisibleViews(view);
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if (barrageManager != null) {
						barrageManager.resumeVisibleViews(view);
					}
					break;
			}
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Passes touch events to the barrage when it exists.
	 */
	public void onMotionEvent(MotionEvent event) {
		if(barrageManager != null)
		barrageManager.onTouchEvent(event);

	}

	/**
	 * Collects the ids of the given posts and requests their comments; a null or empty list does
	 * nothing.
	 */
	public void loadCommentsFor(List<MicroblogInfoExt> microblogExtList) {
		if (microblogExtList == null || microblogExtList.isEmpty()) {
			return;
		}

		List<String> weiboList = new ArrayList<String>();
		for (MicroblogInfoExt v : microblogExtList) {
			weiboList.add(v.getId());
		}
		if (weiboList != null && !weiboList.isEmpty()) {
			loadComments(weiboList);
		}

	}

	/**
	 * Only with barrages enabled: comments are fetched on the io scheduler and delivered on the
	 * main thread; errors are ignored, and completion redraws the rows while the fragment is
	 * added.
	 */
	public void loadComments(final List<String> weiboIds) {

		if (WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE) {
			Observable.create(new Observable.OnSubscribe() {

				@Override
				public void call(Object subscriber) {
					queryComments((Subscriber)subscriber);

				}

				public void queryComments(Subscriber<? super Map<String, MicroblogCommentExtList>> subscriber) {

					// Empty ids return without emitting anything.
					if (weiboIds == null || weiboIds.isEmpty()) {
						return;
					}

					Map<String, MicroblogCommentExtList> commentMap = null;
					MicroblogExtOption mOption = MicroblogExtOption.createNoUserListOption();
					try {

						commentMap = MicroblogManager.INSTANCE.getMicroblogCommentService().getObjectCommentMap(weiboIds, 10, false,
								"asc", mOption);
					} catch (DaoException e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
					subscriber.onNext(commentMap);
					subscriber.onCompleted();

				}

			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
				@Override
				public void onNext(Object o) {
					applyComments((Map<String, MicroblogCommentExtList>)o);
				}

				@Override
				public void onCompleted() {
					if (isAdded()) {
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onError(Throwable throwable) {
				}


				// Attaches each comment list by id to the adapter's current items, which may
				// differ from the posts the request was made for.
				public void applyComments(Map<String, MicroblogCommentExtList> commentMap) {
					if (commentMap == null || commentMap.isEmpty()) {
						return;
					}

					List<MicroblogInfoExt> mMicroblogList = adapter.getItems();

					if (mMicroblogList != null && !mMicroblogList.isEmpty()) {
						for (MicroblogInfoExt rawItem : mMicroblogList) {
							MicroblogCommentExtList comments = commentMap.get(rawItem.getId());
							if (comments != null) {
								rawItem.setCommentExtList(comments);
							}
						}
					}

				}
			});

		}

	}



}
