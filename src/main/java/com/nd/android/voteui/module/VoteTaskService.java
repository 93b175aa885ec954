/*
 * Runs vote and favorite operations off the main thread. Each operation is an SDK or CollectUtils
 * call wrapped in its own AsyncTask and submitted to one shared thread pool. Each public static
 * method builds a fresh task, hands it its arguments through the constructor or as execute
 * parameters, and returns at once. The task makes the blocking call in doInBackground and passes
 * the result to a listener interface in onPostExecute on the main thread. A DaoException is kept
 * in a task field and delivered with the result, while other runtime exceptions are only logged;
 * getAttrInfo alone calls the SDK directly and blocks its caller.
 */
package com.nd.android.voteui.module;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.dao.VoteAttrDao;
import com.nd.android.voteui.R;
import com.nd.android.voteui.utils.PropertySp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.CollectUtils;

public class VoteTaskService {
	/**
	 * Shared by every task started here. A cached pool creates threads on demand, so several
	 * requests can run at once and their callbacks may arrive in a different order from the calls.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();

	public VoteTaskService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取投票列表
	 * @Title: getVoteInfoList
	 * @param offset offset
	 * @param onVoteResult onVoteResult
	 */
	public static void getVoteInfoList(int offset, OnVoteResult onVoteResult) {
		// A new task is built for each request because an AsyncTask instance can be executed only
		// once. The page size is fixed at 10: offset 20 becomes params {20, 10}, which
		// doInBackground passes to the SDK as its two integer arguments.
		VoteTask voteTask = new VoteTask(onVoteResult);
		voteTask.executeOnExecutor(executor, new Integer[]{offset, 10});
	}
	
	/**
	 * 获取自己投票列表
	 * @Title: getUsersVoteInfoList
	 * @param offset offset
	 * @param onVoteResult onVoteResult
	 * @return void
	 */
	public static void getUsersVoteInfoList(int offset, OnVoteResult onVoteResult) {
		// Uses the same {offset, 10} packing as getVoteInfoList, but the task asks the SDK for the
		// user's own vote list.
		GetUsersVoteListTask voteTask = new GetUsersVoteListTask(onVoteResult);
		voteTask.executeOnExecutor(executor, new Integer[]{offset, 10});
	}
	
	/**
	 * 投票
	 * @Title: doVote
	 * @param voteId voteId
	 * @param voteItemIds voteItemIds
	 * @param onDoVoteResult onDoVoteResult
	 */
	public static void doVote(String voteId , List<Long> voteItemIds , OnDoVoteResult onDoVoteResult) {
		// The constructor copies voteItemIds, so a null list throws NullPointerException here in
		// the caller's thread before anything is submitted.
		DoVoteTask voteTask = new DoVoteTask(voteId, voteItemIds, onDoVoteResult);
		voteTask.executeOnExecutor(executor);
	}
	
	/**
	 * 获取选项列表 
	 * @Title: getVoteItemList
	 * @param voteId voteId
	 * @param offset offset
	 * @param attrId attrId
	 * @param attrName attrName
	 * @param onGetVoteItemListResult onGetVoteItemListResult
	 */
	public static void getVoteItemList(String voteId, int offset, String attrId, String attrName, 
			OnGetVoteItemListResult onGetVoteItemListResult) {
		// Unlike the list methods, the arguments go in through the constructor rather than as
		// execute parameters; the page size 10 is fixed inside the task.
		GetVoteItemListTask getVoteItemListTask = new GetVoteItemListTask(voteId, offset, 
				attrId, attrName, onGetVoteItemListResult);
		getVoteItemListTask.executeOnExecutor(executor);
	}

	/**
	 * 获取投票详情
	 * @Title: getVoteInfo
	 * @param voteId voteId 投票id
	 * @param onVoteResult onVoteResult 投票信息回掉结果，json格式
	 */
	public static void getVoteInfo(String voteId, OnVoteInfoResult onVoteResult) {
		// The listener receives the vote as a JSON string; getVoteInfoObject returns a VoteInfo
		// object instead.
		VoteInfoTask voteInfoTask = new VoteInfoTask(onVoteResult);
		voteInfoTask.executeOnExecutor(executor, new String[]{voteId});
	}
	
	/**
	 * 获取VoteInfo对象
	 * @Title: getVoteInfoObject
	 * @param voteId voteId 投票id
	 * @param onResult onResult 投票信息回掉结果，VoteInfo对象
	 */
	public static void getVoteInfoObject(String voteId, OnGetVoteInfoObjectResult onResult) {
		GetVoteInfoObjectTask voteInfoTask = new GetVoteInfoObjectTask(onResult);
		voteInfoTask.executeOnExecutor(executor, new String[]{voteId});
	}
	
	/**
	 * 获取投票选项
	 * @Title: getVoteItem
	 * @param voteId voteId voteId 
	 * @param itemId item Id
	 * @param onVoteResult 投票信息回掉结果，json格式
	 */
	public static void getVoteItem(String voteId, long itemId, OnVoteInfoResult onVoteResult) {
		// The vote id goes through the constructor and the item id is the single execute
		// parameter, which matches the params.length == 1 check in doInBackground.
		VoteItemTask voteItemTask = new VoteItemTask(onVoteResult, voteId);
		voteItemTask.executeOnExecutor(executor, new Long[]{itemId});
	}
	
	/**
	 * 获取属性信息（图片信息）
	 * @Title: getAttrInfo
	 * @param attrId 
	 * @param attrName
	 * @param cacheExtra
	 * @param expireTime
	 * @return VoteAttrDao
	 */
	public static VoteAttrDao getAttrInfo(String attrId, String attrName, String cacheExtra, int expireTime) {
		// Runs synchronously on the calling thread, unlike the other operations here, so a call on
		// the main thread blocks it for as long as the SDK call takes.
		return VoteSdkManager.getInstance().getVoteService().getVoteAttrDao(attrId, attrName, cacheExtra, false, expireTime);
	}

	/**
	 * Called on the main thread. After a DaoException the list is empty and e is set; after any
	 * other runtime failure the list is empty and e is null.
	 */
	public interface OnVoteResult {
		/**
		 * 获取投票列表响应结果
		 * @param voteInfos 结果
		 * @param e 如果获取失败的话，是会有这个异常对象不为空的
		 */
		public void onResult(List<VoteInfo> voteInfos, DaoException e);
	}
	
	public interface OnDoVoteResult {
		/**
		 * 投票响应结果 
		 * @Title: onDoVoteResult
		 * @param voteResList voteResList
		 * @param e e
		 */
		void onDoVoteResult(VoteItemList voteResList, DaoException e);
	}
	
	public interface OnGetVoteItemListResult {
		/**
		 * 获取选项列表响应结果  
		 * @Title: onGetVoteItemList
		 * @param voteItemList voteItemList
		 * @param e e
		 */
		void onGetVoteItemList(VoteItemList voteItemList, DaoException e);
	}
	
	public interface OnVoteInfoResult {
		/**
		 * 获取投票信息响应结果 
		 * @Title: onResult
		 * @param voteInfos voteInfos 投票信息，json格式
		 * @param e e
		 */
		void onResult(String voteInfos, DaoException e);
	}
	
	public interface OnGetVoteInfoObjectResult {
		/**
		 * 获取投票对象信息响应结果 
		 * @Title: onGetResult
		 * @param voteInfo voteInfo 投票信息对象
		 * @param e e
		 */
		void onGetResult(VoteInfo voteInfo, DaoException e);
	}
	
	/**
	 * Shared by the query, collect and cancel tasks, and each one fills the two arguments
	 * differently; see their onPostExecute methods.
	 */
	public interface OnFavoriteInfoResult {
		/**
		 * 操作收藏响应
		 * @Title: onFavoriteInfo
		 * @param favoriteInfo 
		 */
		void onFavoriteInfo(CollectUtils.FavoriteInfo favoriteInfo, boolean isActionSuc);
	}
	
	/**
	 * 投票异步类  
	 *
	 */
	static class VoteTask extends AsyncTask<Integer, Integer, List<VoteInfo>> {
		private OnVoteResult onResult;
		/**
		 * Written on the worker thread in doInBackground and read in onPostExecute. AsyncTask runs
		 * those two steps in order, so the field has no extra synchronization.
		 */
		private DaoException e;

		public VoteTask(OnVoteResult onResult) {
			super();
			this.onResult = onResult;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected List<VoteInfo> doInBackground(Integer... params) {
			try {
				// Returns an empty list unless exactly two parameters arrive; getVoteInfoList
				// always passes two.
				return params != null && params.length == 2 ? 
						VoteSdkManager.getInstance().getVoteService().getVoteInfoList(params[0], params[1]) : 
							new ArrayList<VoteInfo>();
			} catch (DaoException e) {
				this.e = e;
			} catch(RuntimeException re) {
				// Only logged: the method falls through to the empty list below, and the listener
				// sees a null exception.
				Log.e("ERROR", re.toString(),re);
			}
			// Reached only after a caught exception, so a failure gives the listener an empty list
			// rather than null.
			return new ArrayList<VoteInfo>();
		}

		@Override
		protected void onPostExecute(List<VoteInfo> result) {
			super.onPostExecute(result);
			if (onResult != null) {
				// A null listener is allowed; the result is then dropped.
				onResult.onResult(result, e);
			}
		}

	}
	
	/**
	 * 获取自己投票列表任务
	 *
	 */
	static class GetUsersVoteListTask extends AsyncTask<Integer, Integer, List<VoteInfo>> {
		private OnVoteResult onResult;
		/**
		 * Uses the same handoff as VoteTask: set on the worker thread and read once it finishes.
		 */
		private DaoException e;

		public GetUsersVoteListTask(OnVoteResult onResult) {
			super();
			this.onResult = onResult;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected List<VoteInfo> doInBackground(Integer... params) {
			try {
				return params != null && params.length == 2 ? 
						VoteSdkManager.getInstance().getVoteService().getUsersVoteInfoList(params[0], params[1]) : 
							new ArrayList<VoteInfo>();
			} catch (DaoException e) {
				this.e = e;
			} catch(RuntimeException re) {
				Log.e("ERROR", re.toString(),re);
			}
			// As in VoteTask, a failure leaves an empty list rather than null.
			return new ArrayList<VoteInfo>();
		}

		@Override
		protected void onPostExecute(List<VoteInfo> result) {
			super.onPostExecute(result);
			if (onResult != null) {
				onResult.onResult(result, e);
			}
		}

	}
	
	/**
	 * 投票任务类
	 *
	 */
	static class DoVoteTask extends AsyncTask<Void, Void, VoteItemList> {
		private OnDoVoteResult onDoVoteResult;
		private DaoException e;
		private String voteId;
		private List<Long> voteItemIds;

		public DoVoteTask(String voteId , List<Long> voteItemIds , OnDoVoteResult onDoVoteResult) {
			super();
			this.voteId = voteId;
			// The copy separates the task from the caller's list, so changes the caller makes
			// while the request runs do not change which items are voted for.
			this.voteItemIds = new ArrayList<Long>(voteItemIds);
			this.onDoVoteResult = onDoVoteResult;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected VoteItemList doInBackground(Void... params) {
			try {
				return VoteSdkManager.getInstance().getVoteService().doVote(this.voteId , this.voteItemIds);
			} catch (DaoException e) {
				this.e = e;
			} catch(RuntimeException re) {
				Log.e("ERROR", re.toString(),re);
			}
			// Null here means the vote failed; e is set only when the failure was a DaoException.
			return null;
		}

		@Override
		protected void onPostExecute(VoteItemList result) {
			super.onPostExecute(result);
			if (onDoVoteResult != null) {
				// The listener must handle a null voteResList even when e is null, which happens
				// when a runtime exception was logged.
				onDoVoteResult.onDoVoteResult(result, e);
			}
		}
	}
	
	static class GetVoteItemListTask extends AsyncTask<Void, Void, VoteItemList> {
		private OnGetVoteItemListResult mOnResult;
		private DaoException mE;
		private String mVoteId;
		private int mOffset;
		private String mAttrId;
		private String mAttrName; 

		public GetVoteItemListTask(String voteId, int offset, String attrId, String attrName, 
				OnGetVoteItemListResult onResult) {
			super();
			mVoteId = voteId;
			mOffset = offset;
			mAttrId = attrId;
			mAttrName = attrName;
			mOnResult = onResult;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected VoteItemList doInBackground(Void... params) {
			try {
				// Requests 10 items from mOffset and passes the attribute id and name given to the
				// constructor through to the SDK.
				return VoteSdkManager.getInstance().getVoteService()
						.getVoteItemList(mVoteId, true, mOffset, 10, 
								mAttrId, mAttrName, null);
			} catch (DaoException e) {
				mE = e;
			} catch(RuntimeException re) {
				Log.e("ERROR", re.toString(),re);
			}
			// A null result with mE unset means a runtime exception was logged.
			return null;
		}

		@Override
		protected void onPostExecute(VoteItemList result) {
			super.onPostExecute(result);
			if (mOnResult != null) {
				mOnResult.onGetVoteItemList(result, mE);
			}
		}
		
	}
	
	/**
	 * 获取投票异步类  
	 *
	 */
	static class VoteInfoTask extends AsyncTask<String, Integer, String> {
		private OnVoteInfoResult onResult;
		private DaoException e;

		public VoteInfoTask(OnVoteInfoResult onResult) {
			super();
			this.onResult = onResult;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Returns null unless exactly one id is given; the listener then sees a null
				// result and no exception.
				return params != null && params.length == 1 ? 
						VoteSdkManager.getInstance().getVoteService().getVoteInfoJson(params[0]) : null;
			} catch (DaoException e) {
				this.e = e;
			} catch(RuntimeException re) {
				Log.e("ERROR", re.toString(),re);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (onResult != null) {
				onResult.onResult(result, e);
			}
		}

	}
	
	/**
	 * 获取投票对象异步类  
	 *
	 */
	static class GetVoteInfoObjectTask extends AsyncTask<String, Integer, VoteInfo> {
		private OnGetVoteInfoObjectResult onResult;
		private DaoException e;

		public GetVoteInfoObjectTask(OnGetVoteInfoObjectResult onResult) {
			super();
			this.onResult = onResult;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected VoteInfo doInBackground(String... params) {
			try {
				// Uses the same one-id guard as VoteInfoTask, but returns a VoteInfo object
				// instead of JSON.
				return params != null && params.length == 1 ? 
						VoteSdkManager.getInstance().getVoteService().getVoteInfo(params[0]) : null;
			} catch (DaoException e) {
				this.e = e;
			} catch(RuntimeException re) {
				Log.e("ERROR", re.toString(),re);
			}
			return null;
		}

		@Override
		protected void onPostExecute(VoteInfo result) {
			super.onPostExecute(result);
			if (onResult != null) {
				onResult.onGetResult(result, e);
			}
		}

	}
	
	/** 
	 * 获取投票选项异步类
	 */ 
	static class VoteItemTask extends AsyncTask<Long, Integer, String> {
		private OnVoteInfoResult onResult;
		private DaoException e;
		private String voteId;

		public VoteItemTask(OnVoteInfoResult onResult, String voteId)   {
			super();
			this.onResult = onResult;
			this.voteId = voteId;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected String doInBackground(Long... params) {
			try {
				return params != null && params.length == 1 ? 
						VoteSdkManager.getInstance().getVoteService().getVoteItemJson(voteId, params[0]) : null;
			} catch (DaoException e) {
				this.e = e;
			} catch(RuntimeException re) {
				Log.e("ERROR", re.toString(),re);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (onResult != null) {
				onResult.onResult(result, e);
			}
		}

	}
	
	
	
	/**
	 * 获取收藏信息
	 * @Title: getCollectionInfo
	 * @param voteId voteId
	 * @param onResult onResult
	 * @return void
	 */
	public static void getCollectionInfo(String voteId, OnFavoriteInfoResult onResult) {
		GetFavoriteInfoTask getFavoriteInfoTask = new GetFavoriteInfoTask(onResult);
		// The vote id is the single parameter, used as the resource id under the fixed vote
		// component key.
		getFavoriteInfoTask.executeOnExecutor(executor, new String[] { voteId });
	}
	
	/**
	 * 操作收藏
	 * @Title: doCollect
	 * @param activity activity
	 * @param voteId voteId
	 * @param dentryid dentryid
	 * @param title title
	 * @param content content
	 * @param onResult onResult
	 * @return void
	 */
	public static void doCollect(Activity activity, String voteId, String dentryid, String title, String content,
			OnFavoriteInfoResult onResult) {
		DoCollectTask doCollectTask = new DoCollectTask(activity, onResult);
		
		// The array order matters. doInBackground reads params[0] as the vote id, params[1] as the
		// title, params[2] as the dentryid and params[3] as the content, which is not this
		// method's own parameter order.
		doCollectTask.executeOnExecutor(executor, new String[] { voteId, 
				title, dentryid, content});
	}
	
	/**
	 * 取消收藏
	 * @Title: cancelCollect
	 * @param favId favId
	 * @return void
	 */
	public static void cancelCollect(long favId, OnFavoriteInfoResult onResult) {
		CancelCollectTask cancelCollectTask = new CancelCollectTask(onResult);
		// The boxed favId is the single execute parameter that the task checks for.
		cancelCollectTask.executeOnExecutor(executor, new Long[] { favId});
	}

	/** 
	 * 获取收藏信息任务
	 */ 
	static class GetFavoriteInfoTask extends AsyncTask<String, Void, CollectUtils.FavoriteInfo> {
		private OnFavoriteInfoResult result;

		/**
		 * 构造一个 GetFavoriteInfoTask 对象.
		 */
		public GetFavoriteInfoTask(OnFavoriteInfoResult result) {
			super();
			this.result = result;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * 重写的方法 (non-Javadoc).
		 * @param params params
		 * @return FavoriteInfo
		 * @see android.os.AsyncTask#doInBackground(Object[])
		 */
		@Override
		protected CollectUtils.FavoriteInfo doInBackground(String... params) {
			CollectUtils.FavoriteInfo favoriteInfo = null;
			if (params != null && params.length == 1) {
				String resId = params[0];
				// favoriteInfo stays null unless exactly one id is given.
				favoriteInfo = CollectUtils.getFavoriteInfo("com.nd.social.vote", resId);
			}
			return favoriteInfo;
		}
		
		@Override
		protected void onPostExecute(CollectUtils.FavoriteInfo favoriteInfo) {
			super.onPostExecute(favoriteInfo);
			if (result != null) {
				// The flag is always true for this query, so it carries no success information;
				// callers can only inspect favoriteInfo.
				result.onFavoriteInfo(favoriteInfo, true);
			}
		}
		
	}
	
	/** 
	 * 收藏任务
	 */ 
	static class DoCollectTask extends AsyncTask<String, Void, CollectUtils.FavoriteInfo> {
		private OnFavoriteInfoResult result;
		/**
		 * Held weakly so a pending task does not keep the activity in memory. It stays null when
		 * no activity is given.
		 */
		private WeakReference<Activity> activityRef;

		/**
		 * 构造一个 DoCollectTask 对象.
		 */
		public DoCollectTask(Activity activity, OnFavoriteInfoResult result) {
			super();
			if (activity != null) {
				activityRef = new WeakReference<Activity>(activity);
			}
			this.result = result;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * 重写的方法 (non-Javadoc).
		 * @param params params
		 * @return FavoriteInfo
		 * @see android.os.AsyncTask#doInBackground(Object[])
		 */
		@Override
		protected CollectUtils.FavoriteInfo doInBackground(String... params) {
			CollectUtils.FavoriteInfo favoriteInfo = null;
			if (params != null && params.length == 4) {
				PropertySp propertySp = PropertySp.getInstance(AppFactory.instance().getApplicationContext());
				// An empty setting leaves shareDetailUrl empty and skips the substitution below.
				String shareDetailUrl = propertySp.getString("voteDetailShareUrl", "");
				if (!TextUtils.isEmpty(shareDetailUrl)) {
					String tenantName = UCManager.getInstance().getOrgName();
					String language = ClientResourceUtils.getMafAcceptLanguage();
					// Fills the template's placeholders in turn: ${orgname} with the organization
					// name, ${voteid} with the vote id and ${language} with the accept-language
					// value. A template containing ${voteid} therefore ends up with params[0] in
					// its place.
					shareDetailUrl = shareDetailUrl.replace("${orgname}", tenantName)
							.replace("${voteid}", params[0])
							.replace("${language}", language);
				}
				Activity activity = null;
				if (activityRef != null) {
					// Can be null if the activity was collected while the task waited; that null
					// is passed to doFavorite unchanged.
					activity = activityRef.get();
				}
				// Appends the vote id to a fixed query prefix; vote id 123 gives a URI ending in
				// voteId=123.
				String mcpUri = "cmp://com.nd.social.vote/VoteDetail?voteId=" + params[0];
				favoriteInfo = CollectUtils.doFavorite(activity, "com.nd.social.vote", params[0], 
						AppFactory.instance().getApplicationContext().getString(R.string.vote_text_vote), "vote_res/vote_default_icon.png", 
						mcpUri, shareDetailUrl, params[1], params[2], R.drawable.vote_local_image_default, params[3], true, 50);
				
			}
			return favoriteInfo;
		}
		
		@Override
		protected void onPostExecute(CollectUtils.FavoriteInfo favoriteInfo) {
			super.onPostExecute(favoriteInfo);

			if (result != null) {
				boolean isActionSuc = false;
				// Success needs a returned record that reports isFavorite() as true; a null
				// result, or one whose isFavorite() is false, counts as failure.
				isActionSuc = favoriteInfo != null && favoriteInfo.isFavorite();
				
				result.onFavoriteInfo(favoriteInfo, isActionSuc);
			}
		}
		
	}
	
	/** 
	 * 取消收藏任务
	 */ 
	static class CancelCollectTask extends AsyncTask<Long, Void, Boolean> {
		private OnFavoriteInfoResult result;

		public CancelCollectTask(OnFavoriteInfoResult result) {
			super();
			this.result = result;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * 重写的方法 (non-Javadoc).
		 * @param params params
		 * @return Boolean
		 * @see android.os.AsyncTask#doInBackground(Object[])
		 */
		@Override
		protected Boolean doInBackground(Long... params) {
			boolean isActionSuc = false;
			if (params != null && params.length == 1) {
				// Stays false unless exactly one id is given.
				isActionSuc = CollectUtils.cancelFavorite(params[0]);
			}
			return isActionSuc;
		}
		
		@Override
		protected void onPostExecute(Boolean isActionSuc) {
			super.onPostExecute(isActionSuc);
			if (result != null) {
				// No record is passed back after a cancel, and a null Boolean counts as failure.
				result.onFavoriteInfo(null, isActionSuc == null ? false : isActionSuc);
			}
		}
		
	}
	
	
}
