/*
 * Fills user display names into list adapters, first from the local user cache and then from the
 * user service for ids the cache lacks. The three public overloads collect uids from their
 * adapter's list and share one private path. getUserList reads cached users, the adapter is
 * updated at once, and GetUserFromNetTask fetches the remaining ids, then merges them and
 * refreshes the adapter on the UI thread. Guest accounts get names through ActGuestUserUtil
 * instead of UCManager, and getUserById does the same cache-then-fetch for one user, posting the
 * result on EventBus.
 */
package com.nd.sdf.activityui.common.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.ui.adapter.ActActivityPartakeAdapter;
import com.nd.sdf.activityui.ui.adapter.ActActivityUserListAdapter;
import com.nd.sdf.activityui.ui.adapter.ActCommentAdapter;
import com.nd.sdf.activityui.ui.adapter.ActUserBaseAdapter;
import com.nd.sdf.activityui.util.ActGuestUserUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User信息处理类
 */
public class ActUserUtil {

	public ActUserUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 更新用户昵称
	 * 
	 * @param adapter
	 *            ActActivityUserListAdapter
	 */
	public void setUserFromCache(ActActivityUserListAdapter adapter) {

		if (adapter != null) {
			List<ActActivityUserModule> datas = adapter.getList();

			if (datas == null || datas.isEmpty()) {
				return;
			}

			long[] uids = new long[datas.size()];

			for (int i = 0; i < datas.size(); i++) {
				ActActivityUserModule view = datas.get(i);
				// A null or non-numeric uid makes Long.parseLong throw NumberFormatException out
				// of this overload.
				uids[i] = Long.parseLong(view.getUid());
			}

			setUserFromCache(uids, adapter);
		}

	}

	/**
	 * 更新用户昵称
	 * 
	 * @param adapter
	 *            评论适配器
	 */
	public void setUserFromCache(ActCommentAdapter adapter) {

		if (adapter != null) {
			List<CmtIrtComment> datas = adapter.getList();

			if (datas == null || datas.isEmpty()) {
				return;
			}

			long[] uids = new long[datas.size()];

			for (int i = 0; i < datas.size(); i++) {
				CmtIrtComment view = datas.get(i);
				uids[i] = view.getUid();
			}

			setUserFromCache(uids, adapter);
		}

	}

	/**
	 * 更新用户昵称
	 * 
	 * @param adapter
	 *            ActActivityPartakeAdapter
	 */
	public void setUserFromCache(ActActivityPartakeAdapter adapter) {

		if (adapter != null) {
			List<ActActivityUserModule> datas = adapter.getData();

			if (datas == null || datas.isEmpty()) {
				return;
			}

			long[] uids = new long[datas.size()];

			for (int i = 0; i < datas.size(); i++) {
				ActActivityUserModule view = datas.get(i);
				// A uid that fails to parse only prints a stack trace, leaving 0 in that slot, so
				// 0 is looked up along with the rest.
				try {
					uids[i] = Long.parseLong(view.getUid());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			setUserFromCache(uids, adapter);
		}

	}

	/**
	 * Any id missing from the cache, or cached with an empty nickname, is queued for the fetch.
	 * The adapter gets the cached map first, so names already known show without waiting for the
	 * task.
	 */
	private void setUserFromCache(long[] uids, ActUserBaseAdapter adapter) {
		Map<Long, User> userMap = getUserList(uids);

		List<Long> lIds = new ArrayList<Long>();

		for (int i = 0; i < uids.length; i++) {
			User user = userMap.get(uids[i]);
			if (null == user
					|| TextUtils.isEmpty(user.getNickName())) {
				lIds.add(uids[i]);
			}
		}

		adapter.updateUserNickName(userMap);

		if (!lIds.isEmpty()) {
			getUserFromNet(lIds, adapter);
		}

	}

	/**
	 * 得到显示名称，从user里获取
	 * 
	 * @param textView
	 *            TextView
	 * @param user
	 *            User
	 * @param id
	 *            用户ID
	 */

	public static void updateUser(final TextView textView, final User user,
			String id) {
		// With no user the raw id is shown, and id + "" turns a null id into "null".
		if (user == null) {
			textView.setText(id + "");
		} else {
			String nickName = UserHelper.getUserDisplayName(user);
			// Falls back to the numeric uid when the display name is empty.
			if (TextUtils.isEmpty(nickName)) {
				nickName = String.valueOf(user.getUid());
			}
			textView.setText(nickName);
		}

	}

	private void getUserFromNet(List<Long> ids, ActUserBaseAdapter adapter) {

		if (ids == null || ids.isEmpty())
		{
			return;
		}

		(new GetUserFromNetTask(ids, adapter)).execute();
	}

	/**
	 * Returns an empty map, never null, for empty input or an empty cache result; setUserFromCache
	 * relies on that when it calls get.
	 */
	private Map<Long, User> getUserList(long[] uids) {
		Map<Long, User> data = new HashMap<Long, User>();

		if (uids == null || uids.length <= 0)
		{
			return data;
		}

		
		List<User> userList = User.getUserInfoDetailCacheList(uids);

		
		if (userList == null || userList.isEmpty())
		{
			return data;
		}

		for (User user : userList) {
			data.put(user.getUid(), user);
		}

		return data;
	}

	private class GetUserFromNetTask extends
			AsyncTask<Integer, Integer, Map<Long, User>> {

		List<Long> ids;
		final ActUserBaseAdapter adapter;

		GetUserFromNetTask(List<Long> ids, ActUserBaseAdapter adapter) {
			this.ids = ids;
			this.adapter = adapter;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected Map<Long, User> doInBackground(Integer... params) {
			Map<Long, User> data = null;

			// A null id list returns null, which onPostExecute treats as nothing to do.
			if (ids != null)
			{
				data = new HashMap<Long, User>();
			}
			else
			{
				return data;
			}

			if(UCManager.getInstance().isGuest())
			{
				try {
					
					Map<Long,String> users = ActGuestUserUtil.getInstance().getUsersName(ids);
					
					// For each requested id a User is built with its nickname from the guest name
					// map; an id the map lacks gets a null nickname. A null or empty map adds no
					// users.
					if(users != null && users.size() > 0)
					{
						for (int i = 0; i < ids.size(); i++) {
							User user = new User();
							long uid = ids.get(i);
							user.setUid(uid);
							user.setNickName(users.get(uid));
							
							data.put(uid, user);
						}
					}
				} catch (DaoException e) {
					e.printStackTrace();
				}
			}
			else
			{
				// Each id is fetched on its own, so a DaoException skips only that id.
				for (int i = 0; i < ids.size(); i++) {
					try {
						long uid = ids.get(i);
						
						User user = UCManager.getInstance().getUserById(uid, null);
						
						data.put(uid, user);
					} catch (DaoException e) {
						e.printStackTrace();
					}
				}
			}
			
			return data;
		}

		@Override
		protected void onPostExecute(Map<Long, User> result) {
			super.onPostExecute(result);
			if (result == null || result.isEmpty())
			{
				return;
			}

			// Runs on the UI thread after doInBackground: names are merged into the adapter and
			// the list is redrawn. An empty result leaves the adapter as it is.
			adapter.updateUserNickName(result);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Returns the cached User, or null for an empty or unparsable id. When the user isn't cached,
	 * a new thread fetches it and posts it on the default EventBus, so the caller gets null here
	 * and the User arrives later as an event.
	 */
	public static User getUserById(final String userId) {
		if (TextUtils.isEmpty(userId))
		{
			return null;
		}
		User user = null;
		try {
			user = User.getUserInfoFromCache(Long.parseLong(userId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (user == null) {
			new Thread(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					try {
						long userId2 = Long.parseLong(userId);
						
						User user = null;
						
						if(UCManager.getInstance().isGuest())
						{
							String userName = ActGuestUserUtil.getInstance().getUserName(userId2);
							user = new User();
							user.setUid(userId2);
							user.setNickName(userName);
						}
						else
						{
							user = UCManager.getInstance().getUserById(userId2, null);
						}

						// A failed fetch posts nothing; its exception is only printed.
						EventBus.getDefault().post(user);
					} catch (DaoException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();

		}
		return user;
	}
}
