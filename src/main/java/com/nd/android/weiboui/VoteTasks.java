/*
 * Runs vote network calls off the main thread on one shared cached pool and returns results on the
 * main thread through callbacks. Each public entry point creates a single-use AsyncTask.
 * submitVote sends the chosen item ids, fetchVoteResInfo loads one vote's results and
 * fetchNickname resolves a display name. Tasks catch a DaoException and pass it to the callback
 * with whatever result they got, which is null on failure. toArray and toList convert between the
 * tasks' varargs and the DAO's lists, mapping null to null.
 */
package com.nd.android.weiboui;

import android.os.AsyncTask;

import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weibo.dao.vote.VoteCommonDao;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoteTasks {

	/**
	 * A cached pool reuses idle threads and adds more as needed, so tasks run in parallel instead
	 * of on AsyncTask's serial executor.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * The vote id is fixed at construction; the chosen item ids arrive as the execute params.
	 */
	static class VoteTask extends AsyncTask<String, Void, List<VoteResult>>
	{
		private VoteResultCallback callback;
		private String voteId;
		private DaoException daoException;

		public VoteTask(String vid, VoteResultCallback cb)
		{
			voteId = vid;
			callback = cb;
		}

		@Override
		protected List<VoteResult> doInBackground(String... params)
		{
			return requestVote(params);
		}

		@Override
		protected void onPostExecute(List<VoteResult> voteResults)
		{
			// onPostExecute runs on the main thread, so the callback can touch views.
			deliverResult(voteResults);
		}

		protected List<VoteResult> requestVote(String... itemIds)
		{
			List<VoteResult> results = null;
			try {
				VoteCommonDao dao = new VoteCommonDao();
				// A fresh DAO per request; nothing is shared between tasks.
				results = dao.doVote(voteId, toList(itemIds), WeiboUtils.getOrgId(), WeiboUtils.getVOrgId());
			}
			catch (DaoException e) {
				// Kept so deliverResult can report it; results stays null in this case.
				daoException = e;
				e.printStackTrace();
			}

			return results;
		}

		protected void deliverResult(List<VoteResult> result)
		{
			super.onPostExecute(result);
			if (callback != null) {
				callback.onResult(result, daoException);
			}
		}
	}

	static class VoteResInfoTask extends AsyncTask<String, Void, List<VoteResInfo>>
	{
		private VoteResInfoCallback singleCallback;
		private VoteResInfoListCallback listCallback;

		private DaoException daoException;

		public VoteResInfoTask(VoteResInfoCallback onResult)
		{
			this.singleCallback = onResult;
		}

		@Override
		protected List<VoteResInfo> doInBackground(String... params)
		{
			return requestVoteInfos(params);
		}

		@Override
		protected void onPostExecute(List<VoteResInfo> voteResInfos)
		{
			deliverVoteInfos(voteResInfos);
		}

		protected List<VoteResInfo> requestVoteInfos(String... voteIds)
		{
			// No ids means no request: the callback gets a null result and a null exception.
			if (voteIds == null || voteIds.length <= 0) {
				return null;
			}

			List<VoteResInfo> result = null;
			try {
				// Goes through VoteManager's shared DAO rather than a new one.
				result = VoteManager.getInstance().getVoteResInfos(toList(voteIds));
			}
			catch (DaoException e) {
				daoException = e;
				e.printStackTrace();
			}
			return result;
		}

		protected void deliverVoteInfos(List<VoteResInfo> voteResInfos)
		{
			super.onPostExecute(voteResInfos);
			if (listCallback != null) {
				listCallback.onResult(voteResInfos, daoException);
			}

			if (singleCallback != null) {
				VoteResInfo resInfo = null;
				// Only the first entry goes to the single-result callback; a null or empty list
				// delivers null.
				if (voteResInfos != null && voteResInfos.size() > 0) {
					resInfo = voteResInfos.get(0);
				}
				singleCallback.onResult(resInfo, daoException);
			}
		}
	}

	static class UserNickTask extends AsyncTask<Long, Void, String>
	{
		private NicknameCallback callback;

		public UserNickTask(NicknameCallback callBack)
		{
			this.callback = callBack;
		}

		@Override
		protected String doInBackground(Long... params)
		{
			return fetchNickname(params);
		}

		@Override
		protected void onPostExecute(String nickname)
		{
			deliverNickname(nickname);
		}

		protected String fetchNickname(Long... uids)
		{
			String name = "";
			try {
				// Only uids[0] is used; any failure, including an empty array, is caught and
				// leaves the name as "".
				User user = UserExt.getUser(uids[0], false);
				name = UserExt.getDisplayName(user);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return name;
		}

		protected void deliverNickname(String nickname)
		{
			if (callback != null) {
				callback.onNickname(nickname);
			}

			// Dropping the callback after delivery stops the finished task from holding the
			// caller.
			callback = null;
			super.onPostExecute(nickname);
		}
	}


	public static void fetchVoteResInfo(String voteId, VoteResInfoCallback result)
	{
		VoteResInfoTask task = new VoteResInfoTask(result);
		// Requests one vote id, though the task accepts several.
		task.executeOnExecutor(executor, voteId);
	}

	public static void fetchNickname(long uid, NicknameCallback result)
	{
		UserNickTask task = new UserNickTask(result);
		task.executeOnExecutor(executor, uid);
	}

	public static void submitVote(String voteId, List<String> data, VoteResultCallback result)
	{
		VoteTask task = new VoteTask(voteId, result);
		// A null data list becomes null params and reaches the DAO as a null list.
		task.executeOnExecutor(executor, toArray(data));
	}
	// converting helpers

	public static String[] toArray(List<String> list)
	{
		// Returns null for a null list, otherwise an array in the same order.
		String[] res = null;
		if (list != null) {
			res = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				res[i] = list.get(i);
			}
		}
		return res;
	}

	public static List<String> toList(String[] values)
	{
		// Returns null for a null array, otherwise a list in the same order.
		List<String> list = null;
		if (values != null) {
			list = new ArrayList<String>(values.length);
			for (String value : values) {
				list.add(value);
			}
		}
		return list;
	}

	// callback interfaces

	public interface VoteResInfoCallback
	{
		void onResult(VoteResInfo resInfo, DaoException exception);
	}

	public interface VoteResInfoListCallback
	{
		void onResult(List<VoteResInfo> resInfos, DaoException exception);
	}

	public interface VoteResultCallback
	{
		void onResult(List<VoteResult> results, DaoException exception);
	}

	public interface NicknameCallback
	{
		void onNickname(String nickname);
	}
}
