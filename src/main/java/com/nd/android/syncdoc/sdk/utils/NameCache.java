/*
 * Resolves numeric user ids to display names for the whole process, and tells registered listeners
 * when a background lookup finds one. A lookup tries the account SDK's local user cache, then a
 * conference name table in the database, then an online account query, and stores online results
 * back in the table. getUserNickNameSync does this on the calling thread and throws on bad ids.
 * getUserNameObservable wraps it with retries off the main thread. getUserNickName answers only
 * from the two caches and leaves the online query to a thread pool, whose result reaches the
 * listeners.
 */
package com.nd.android.syncdoc.sdk.utils;

import android.support.annotation.NonNull;

import com.nd.android.db.dao.ConfNameCacheDao;
import com.nd.android.db.object.ConfNameCache;
import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.BaseException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public enum NameCache {
	/**
	 * The single enum constant makes this one shared instance for the process.
	 */
	instance;

	String TAG = NameCache.class.getSimpleName();
	/**
	 * Three threads run the background online lookups started by getUserNickName.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(3);

	/**
	 * Guarded by this object's monitor through the synchronized add, remove and notify methods.
	 */
	private ArrayList<INameChangerListener> mNameChangerListeners = new ArrayList<>();

	/**
	 * Emits one name and completes. On error the whole lookup is resubscribed while the retry
	 * count is at most 3, so there are up to four attempts in total. Work runs on the io scheduler
	 * and results arrive on the main thread.
	 */
	public Observable<String> getUserNameObservable(final String id) {
		return Observable.create(new Observable.OnSubscribe<String>() {

			@Override
			public void call(Subscriber<? super String> subscriber) {
				if (subscriber != null && !subscriber.isUnsubscribed()) {
					try {
						String sNickName = getUserNickNameSync(id);
						subscriber.onNext(sNickName);
						subscriber.onCompleted();
					} catch (Exception e) {
						subscriber.onError(e);
						DebugUtils.loges(TAG, "@gn getUserNameObservable error" + e);
					}
				}
			}
		}).retry(new Func2<Integer, Throwable, Boolean>() {
			@Override
			public Boolean call(Integer integer, Throwable throwable) {
				return integer > 3 ? false : true;
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * 同步获取用户昵称
	 * 
	 * @param id
	 *            uid长整型字符串
	 * @return 昵称
	 */
	public String getUserNickNameSync(@NonNull String id) throws BaseException {
		// Rejected ids throw here, unlike getUserNickName, so through the observable they are
		// retried and then reported as errors.
		if (StringUtils.isEmpty(id)) {
			// 略过id为空的
			throw new BaseException("id is null");
		} else if (!id.matches("[0-9]+")) {
			// 略过非纯数字
			throw new BaseException("不是纯数字");
		}
		// The digits-only check does not bound length, so a twenty-digit id overflows a long and
		// throws NumberFormatException here.
		long uid = Long.valueOf(id);

		// First source: the account SDK's local cache for this realm.
		User user = User.getUserDetailFromCache(uid, REALM);
		if (user != null) {
			// 从uc缓存中获取
			String sNickName = filterNickNameByUserObject(user, id);
			DebugUtils.logd(TAG, "@gn getUserNickNameSync get name from uc cache , name :" + sNickName);
			return sNickName;
		} else {
			// Second source: the conference name table; a null or empty result falls through to
			// the online query.
			String sNickName = ConfNameCacheDao.queryNameByUid(id);

			if (!StringUtils.isEmpty(sNickName)) {
				// 从会议缓存中获取
				DebugUtils.logd(TAG, "@gn getUserNickNameSync get name from conference cache , name :" + sNickName);
				return sNickName;
			} else {
				// 调用UC获取
				user = UCManager.getInstance().getUserById(uid, REALM);

				// A name found online is saved to the conference table so later lookups stop at
				// the second source.
				if (user != null) {
					DebugUtils.logd(TAG, "@gn getUserNickNameSync get name from uc online , name :" + sNickName);
					sNickName = filterNickNameByUserObject(user, id);
					// 保存会议缓存
					ConfNameCacheDao.createOrUpdate(new ConfNameCache(id, sNickName));
					return sNickName;
				}
			}
		}

		// Reached only when the online query returns no user; the id itself then serves as the
		// name.
		return id;
	}

	/**
	 * 从 User 对象中获取名字
	 * 
	 * @param id
	 *            用户uid 字符串
	 * @return 昵称
	 */
	private String filterNickNameByUserObject(User user, String id) {
		DebugUtils.logd(TAG, "@gn filterNickNameByUserObject : " + id);
		// Fallback order is the nick name, then real_name, then org_user_code from the
		// organization extra info, then the id. For example, a user with no nick name but a
		// real_name gets the real_name.
		String nickName = null;
		if (user != null) {
			nickName = user.getNickName();
			if (StringUtils.isEmpty(nickName)) {
				DebugUtils.loges(TAG, "@gn filterNickNameByUserObject not find nick name , retry...");
				Map<String, Object> map = user.getOrgExInfo();// 获取扩展属性

				// Without the extra info map there is no other name source, so the id is returned
				// at once.
				if (map == null)
					return id;

				if (map.containsKey("real_name")) {
					nickName = (String) map.get("real_name");
				}

				if (!StringUtils.isEmpty(nickName)) {
					DebugUtils.loges(TAG, "@gn filterNickNameByUserObject uc not find nick name by real_name -->" + nickName);
					return nickName;
				}

				if (map.containsKey("org_user_code")) {
					nickName = (String) map.get("org_user_code");
				}

				if (!StringUtils.isEmpty(nickName)) {
					DebugUtils.loges(TAG, "@gn filterNickNameByUserObject uc not find nick name by org_user_code -->" + nickName);
					return nickName;
				}
				DebugUtils.loges(TAG, "@gn filterNickNameByUserObject uc 别想了，没有名字，返回id");
				nickName = id;
			} else {
				DebugUtils.loges(TAG, "@gn filterNickNameByUserObject find nick name : " + nickName);
				return nickName;

			}
		} else {
			DebugUtils.loges(TAG, "@gn filterNickNameByUserObject uc not find nick name ,user != null");
			nickName = id;
		}

		return nickName;
	}

	/**
	 * 根据id，获取昵称
	 * 
	 * @param id
	 *            id
	 * @return id对应的nickname
	 */
	@Deprecated
	public String getUserNickName(String id) {

		// Never waits on the network. An empty id gives an empty string and a non-numeric id is
		// returned unchanged. A miss in both caches returns the id now, while the online lookup
		// runs on the pool and reports through the listeners.
		if (StringUtils.isEmpty(id)) {
			DebugUtils.loges(TAG, "@gn getUserNickName id is null");
			return "";
		} else if (!id.matches("[0-9]+")) {
			DebugUtils.loges(TAG, "@gn getUserNickName id is string，and id is " + id);
			return id;
		}
		try {
			// An overflowing digit string lands in the NumberFormatException catch below and
			// returns the id with no background lookup.
			final long uid = Long.valueOf(id);

			User user = User.getUserDetailFromCache(uid, REALM);
			if (user != null) {
				String sNickName = filterNickNameByUserObject(user, id);
				DebugUtils.logd(TAG, "@gn getUserNickName find in uc cache , nick name :" + sNickName);
				return sNickName;
			} else {
				String sNickName = ConfNameCacheDao.queryNameByUid(id);

				if (!StringUtils.isEmpty(sNickName)) {
					DebugUtils.logd(TAG, "@gn getUserNickName find in conf cache , nick name :" + sNickName);
					return sNickName;
				}
			}

			DebugUtils.logd(TAG, "@gn getUserNickName uc online start search");

			final String searchId = id;
			// The task checks the account cache again, since it may have filled before the task
			// runs. Each result is passed to notifyNameChange on a pool thread, not the main
			// thread.
			pool.submit(new Runnable() {
				public void run() {
					try {
						User user = User.getUserDetailFromCache(uid, REALM);
						if (user != null) {
							// 从uc缓存中获取
							String sNickName = filterNickNameByUserObject(user, String.valueOf(user.getUid()));
							DebugUtils.logd(TAG, "@gn getUserNickName find in uc cache before online search , nick name :" + sNickName);
							notifyNameChange(String.valueOf(user.getUid()), sNickName);
							return;
						} else {
							DebugUtils.logd(TAG, "@gn getUserNickName uc online search...");
							// 调用UC获取
							user = UCManager.getInstance().getUserById(uid, REALM);

							if (user != null) {

								String sNickName = filterNickNameByUserObject(user, String.valueOf(user.getUid()));

								DebugUtils.logd(TAG, "@gn getUserNickName find in uc online, nick name :" + sNickName);

								notifyNameChange(String.valueOf(user.getUid()), sNickName);
								// 保存会议缓存
								ConfNameCacheDao.createOrUpdate(new ConfNameCache(String.valueOf(user.getUid()), sNickName));

								return;
							} else {

								// A miss still notifies, with the id as both key and name, so
								// listeners hear back even when no user exists.
								notifyNameChange(searchId, searchId);
								DebugUtils.logw(TAG, "@gn getUserNickName not find in uc online");
							}
						}
					} catch (DaoException e) {
						DebugUtils.loges(TAG, e);
					}
				}
			});
		} catch (NumberFormatException e) {
			DebugUtils.loges(TAG, "@gn NumberFormatException id=" + id);
		}
		// Returned on every path that misses both caches, so the caller shows the id until a
		// listener is given the name.
		return id;
	}

	/**
	 * observer模式监听名字变化的对象
	 */
	public interface INameChangerListener {
		/**
		 * Receives the uid key chosen by the lookup and the resolved name, or the id twice when no
		 * user was found.
		 */
		void onNameChanged(String eqPkgId, String nickname);
	}

	/**
	 * Listeners run while this object's lock is held, so add and remove calls wait until every
	 * listener has returned.
	 */
	private synchronized void notifyNameChange(String uid, String name) {
		for (INameChangerListener listener : mNameChangerListeners) {
			listener.onNameChanged(uid, name);
		}
	}

	/**
	 * Duplicate registrations are ignored, so each listener is called once per notification.
	 */
	public synchronized void addNameChangedListener(INameChangerListener listener) {
		if (!mNameChangerListeners.contains(listener)) {
			mNameChangerListeners.add(listener);
		}
	}

	/**
	 * Removing a listener that was never added has no effect.
	 */
	public synchronized void removeNameChangedListener(INameChangerListener listener) {
		mNameChangerListeners.remove(listener);
	}

	/**
	 * Realm passed to every account SDK user lookup in this class.
	 */
	private static final String REALM = "uc.sdp.nd";

}
