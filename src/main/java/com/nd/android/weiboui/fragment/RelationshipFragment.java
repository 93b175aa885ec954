/*
 * Shows either the users a given user follows or that user's followers, with pull-to-refresh and
 * paging. newInstance stores the user id, list type and select mode as arguments, which
 * onCreateView reads back before starting the first load. RelationLoadTask fetches pages off the
 * UI thread and replaces or extends the single users list that RelationAdapter draws. A counter
 * query callback later fills in user details by uid. In select mode, tapping a row returns that
 * user's uid to the calling activity instead of opening a profile.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.BaseLoadingTask;
import com.nd.android.weiboui.CounterLoadTask;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.TimeCostLogger;
import com.nd.android.weiboui.UserInfoAsyncHandler;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExt;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExtList;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.android.weiboui.utils.common.NetworkUtils;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelationshipFragment extends Fragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener<ListView>,CounterLoadTask.QueryCallback {
	/**
	 * The single backing list for the adapter. A refresh replaces it, paging appends to it and
	 * onQueryFinished updates its entries in place.
	 */
	private ArrayList<MicroblogFriendshipUserExt> users = new ArrayList<MicroblogFriendshipUserExt>();
	private long userId;
	/* 0: followings, otherwise followers */
	private int relationType;
	/**
	 * When true, a tap returns the chosen uid as the activity result instead of opening the
	 * profile.
	 */
	private boolean selectMode = false;
	
	private UserInfoAsyncHandler userInfoHandler = new UserInfoAsyncHandler(this);

	private View loadingView;
	private PullToRefreshListView listView;
	private RelationAdapter adapter;
	private View emptyView;
	private View footerView;
	private RelationLoadTask loadTask;
	/* 0: idle, 1: refreshing, 2: loading more */
	private int loadState = 0;
	/**
	 * False after an empty page; it blocks paging until a refresh returns items.
	 */
	private boolean hasMore = true;
	
	/**
	 * The argument keys written here are read back in onCreateView, and Fragment arguments survive
	 * fragment recreation.
	 */
	public static RelationshipFragment newInstance(long uid, int type, boolean isSelectMode) {
		RelationshipFragment f = new RelationshipFragment();
		
		Bundle args = new Bundle();
		args.putLong("uid", uid);
		args.putInt("type", type);
		args.putBoolean("IS_SELECT_MODE", isSelectMode);
		f.setArguments(args);
		
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		userId = bundle.getLong("uid");
		relationType = bundle.getInt("type");
		selectMode = bundle.getBoolean("IS_SELECT_MODE");
		
		View result = inflater.inflate(R.layout.weibo_fragment_relationship, null);
		loadingView = result.findViewById(R.id.load);
		emptyView = result.findViewById(R.id.noData);
		
		footerView = inflater.inflate(R.layout.weibo_list_footer, null);
		listView = (PullToRefreshListView) result.findViewById(R.id.list_view);
		adapter = new RelationAdapter();
		// The footer is added before the adapter is set, as older ListView versions require.
		listView.getRefreshableView().addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		
		loadFirstPage();


		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask does not call onPostExecute, so a late result cannot reach a
		// destroyed fragment.
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
		loadTask = null;
	}
	

	@Override
	public void onQueryFinished(CounterLoadTask task) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		
		// userMap is keyed by uid; an empty map changes nothing.
		HashMap<Long, MicroblogUser> result = task.userMap;
		if (result.size() == 0) {
			return;
		}
		
		if (users == null || users.size() == 0) {
			return;
		}
		
		// Each user whose uid is in the map gets the new user object; the others are left alone.
		// For example, with users 5 and 7 and a map holding only 7, only user 7 is updated before
		// the redraw.
		for (MicroblogFriendshipUserExt temp : users) {
			long tuid = temp.getUid();
			if (result.containsKey(tuid)) {
				temp.setUser(result.get(tuid));
			}
		}
		
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Called after first-page outcomes: the empty view shows only for an empty list, and the
	 * loading indicator is hidden either way.
	 */
	private void updateEmptyState() {
		if (users == null || users.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
		else {
			emptyView.setVisibility(View.GONE);
		}
		loadingView.setVisibility(View.GONE);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions that map to no user give null and are ignored.
		MicroblogFriendshipUserExt user = (MicroblogFriendshipUserExt) parent.getAdapter().getItem(position);
		if (user != null) {
			if (this.selectMode) {
				Intent intent = new Intent();
				// The uid is returned as a string under "uid" with RESULT_OK, and the activity
				// finishes.
				intent.putExtra("uid", String.valueOf(user.getUid()));
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
			else {
				WeiboNavigator.openUserProfile(getActivity(), user.getUid());
			}
			
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadFirstPage();
	}
	
	private void loadFirstPage() {
		// A refresh is ignored while one is already running.
		if (loadState == 1) {
			return;
		}
		loadState = 1;
		// Cancels any unfinished task, including one not yet started, so an in-flight paging load
		// is dropped in favour of the refresh.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		
		// Long.MAX_VALUE as maxId marks a first-page load.
		loadTask = new RelationLoadTask(Long.MAX_VALUE);
		BaseLoadingTask.executeTask(loadTask, new Void[0]);	
	}
	
	@Override
	public void onLastItemVisible() {
		// Paging starts only when more pages may exist, nothing else is loading and there is a
		// last row to page from.
		if (!hasMore || loadState != 0 || users.isEmpty()) {
			return;
		}
		loadState = 2;
		// users is non-empty here, since an empty list returns above.
		MicroblogFriendshipUserExt lastUser = users.get(users.size() - 1);
		if (lastUser == null) {
			return;
		}
		footerView.setVisibility(View.VISIBLE);
		// The last user's getFid value becomes the bound for the next page.
		long maxId = lastUser.getFid();
		
		loadTask = new RelationLoadTask(maxId);
		BaseLoadingTask.executeTask(loadTask, new Void[0]);			
	}
	
	private class RelationAdapter extends BaseAdapter {
		/**
		 * The inflater is taken from the activity when the adapter is built in onCreateView, while
		 * the fragment is attached.
		 */
		private LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return getUserAt(position);
		}
		
		public MicroblogFriendshipUserExt getUserAt(int position) {
			// Out-of-range positions give null rather than throwing.
			if (position < 0 || position >= users.size()) {
				return null;
			}
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused; a new row is inflated only when none is passed in.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.weibo_list_item_relationship, null);
			}
			MicroblogFriendshipUserExt user = getUserAt(position);
			ImageView avatarIV = (ImageView) convertView.findViewById(R.id.avatar);
			TextView nameTV = (TextView) convertView.findViewById(R.id.name);
			TextView followerCountTV = (TextView)convertView.findViewById(R.id.follwer_count);
			ContentServiceAvatarManager.displayAvatar(user.getUid(), avatarIV);
			nameTV.setText(user.getUser().getNickname());
			// The follower count is followed by a localized suffix.
			followerCountTV.setText(String.valueOf(user.getFansNum()) + getResources().getString(R.string.weibo_follower));
			return convertView;
		}
		
	}

	private class RelationLoadTask extends BaseLoadingTask<Void, Void, List<MicroblogFriendshipUserExt>> {
		
		boolean isRefresh = false;
		
		public RelationLoadTask(long maxId) {
			super(RelationshipFragment.this.getActivity(), maxId);
			// Computed once from maxId at construction; it decides which branch of onPostExecute
			// handles the result.
			isRefresh = isMaxIdReached();
		}		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<MicroblogFriendshipUserExt> doInBackground(Void... params) {
			List<MicroblogFriendshipUserExt> result = null;
			// Without a network the service is not called and null is returned. onPostExecute then
			// skips the toast because its own network check also fails.
			if (!NetworkUtils.isNetworkAvailable(RelationshipFragment.this.getActivity())) {
				return result;
			}
			MicroblogExtOption option = MicroblogExtOption.createRelationUserOption();
			try {
				MicroblogFriendshipUserExtList tempResult = null;
				long userOrgId = WeiboUtils.getOrgId();
				long userVirtualOrgId = WeiboUtils.getVOrgId();
				// relationType 0 loads the users being followed; any other value loads followers.
				if (relationType == 0) {
					tempResult = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowingUsers(userId, maxId, limit, option, userOrgId, userVirtualOrgId);
				} else {
					tempResult = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFansUsers(userId, maxId, limit, option, userOrgId, userVirtualOrgId);
				}
				
				if (tempResult != null) {
					result = tempResult.getItems();
				}
			}catch (DaoException e) {
				e.printStackTrace();
			}
			if (result != null) {
				// The user-info request uses the same option object that was passed to the
				// service, and is made only after a successful fetch.
				userInfoHandler.requestUsers(option);
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<MicroblogFriendshipUserExt> result) {
			super.onPostExecute(result);
			if (isRefresh) {
				listView.onRefreshComplete();
				// A failed first page resets loadState to idle and updates the empty state, so
				// refresh can be tried again; the toast appears only when a network is available.
				if (result == null) {
					if (NetworkUtils.isNetworkAvailable(RelationshipFragment.this.getActivity())) {
						MessageUtils.showLongToast(context, DaoErrorMessages.getErrorMessage(context, error));
					}
					loadState = 0;
					updateEmptyState();
				}
				else if (loadState == 1) {
					users.clear();
					users.addAll(result);
					adapter.notifyDataSetChanged();
					if (result.size() == 0) {
						hasMore = false;
					}
					else {
						hasMore = true;
					}
					updateEmptyState();
					
					// The current date and time, in abbreviated form, become the "last updated"
					// label on the pull-down header.
					String label = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
					listView.getLoadingLayoutProxy(true,false).setLastUpdatedLabel(label);
					loadState = 0;
				}
			}
			else {
				// Paging branch: the footer is hidden whatever the outcome.
				footerView.setVisibility(View.GONE);
				// A failed paging load returns loadState to idle, so paging can be retried.
				if (result == null) {
					MessageUtils.showLongToast(context, DaoErrorMessages.getErrorMessage(context, error));
					if (loadState == 2) {
						loadState = 0;
					}
				}
				else if (loadState == 2) {
					users.addAll(result);
					adapter.notifyDataSetChanged();
					// An empty page ends paging. A non-empty page leaves hasMore true, since
					// paging only starts while it is true.
					if (result.size() == 0) {
						hasMore = false;
					}
					loadState = 0;
				}
			}
			// Logs the elapsed time under a label chosen by list type.
			TimeCostLogger.logSlowMethod(relationType == 0?"关注列表":"粉丝列表", startTime);
		}
		
	}
}
