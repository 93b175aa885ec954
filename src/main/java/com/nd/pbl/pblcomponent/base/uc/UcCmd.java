/*
 * Wraps user-center account operations as asynchronous commands: each public method builds a
 * StarRequest and passes it to doCommand or doHttpCommand together with a StarCallBack. Profile
 * edits (nickname, signature, avatar) notify the PBL side through SettingCmd and then write to the
 * user center. Reading a user builds a UcUserInfo, resolving the nickname and extra fields through
 * realm info, then org info, and then, off the main thread, a scoped refetch. register keeps
 * per-user registration state in the shared regMap so that only one registration per user is in
 * flight.
 */
package com.nd.pbl.pblcomponent.base.uc;

import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.util.ActivityStack;
import com.nd.sdp.star.starmodule.util.ImageUploadUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UcCmd extends BaseCmd {
	/**
	 * Registration state by user id: absent or -1 means not registered or failed, so a retry is
	 * allowed; 0 means in progress; 1 means succeeded. Every access synchronizes on the map
	 * itself.
	 */
	protected static final Map<Long, Integer> regMap = new HashMap<Long, Integer>();

	public static void updateNickName(StarCallBack<Boolean> callBack,final String nickName) {
		doHttpCommand(new StarRequest<Boolean>() {

			@Override
			public Boolean execute() throws Exception {
				// Reports false only when no user is logged in; errors from the calls below
				// propagate out of execute instead.
				boolean filesSuccess = true;
				CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
				if (currentUser != null) {
					Map<String,Object> pblUpdate = new HashMap<String,Object>();
					pblUpdate.put("nickName",nickName);
					// PBL is notified before the user center nickname is changed.
					SettingCmd.pblChangeEvent("modifyNickName", pblUpdate);

					currentUser.updateUserNickName(nickName);
				} else {
					filesSuccess = false;
				}
				return filesSuccess;
			}
		},callBack);
	}

	public static void uploadPortrait(StarCallBack<String> callback,final Uri imageUri) {
		doHttpCommand(new StarRequest<String>() {
			@Override
			public String execute() throws Exception {
				CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
				if (currentUser == null) {
					// Returns null when there is no logged-in user, no user object, or an empty
					// upload result, so the callback receives null.
					return null;
				}
				User user = currentUser.getUser();
				if (user == null) {
					return null;
				}
				String ret = user.setAvatar("", ImageUploadUtils.transferToByteArray(imageUri));
				if (TextUtils.isEmpty(ret)) {
					return null;
				}
				// The avatar URL is read only after a successful upload.
				String url = user.getAvatar("", 0);
				// The same timestamp goes into the PBL setting event, the realm ex info and the
				// cache-busting suffix.
				String time = String.valueOf(System.currentTimeMillis());

				Map<String,Object> pblUpdate = new HashMap<String,Object>();
                pblUpdate.put("uid",String.valueOf(user.getUid()));
                pblUpdate.put("event_type","10011007");
                pblUpdate.put("event_desc","picts");
                pblUpdate.put("operator", "Update");
                pblUpdate.put("event_source", URLParam.getOrgName(user));
                pblUpdate.put("event_target", "picts");
                pblUpdate.put("change_property_val", time);
                SettingCmd.editSettingData(pblUpdate);

				Map<String,String> ucUpdate = new HashMap<String,String>();
				ucUpdate.put("com.nd.pbl.pblcomponent.avatar_update_time",time);
				// Stored under the key that getUserById reads back, so later reads derive the same
				// suffix within a cache window.
				currentUser.updateRealmExInfo(ucUpdate);

				return getAvatar(url, time);
			}
		},callback);
	}

	/**
	 * The suffix is the start of the current AVATAR_UPDATE_CACHE_TIME window plus the update time
	 * modulo that window. It therefore changes when the avatar is updated or a new window begins,
	 * and stays stable otherwise. Example with a window of 1000, update time 12345 and now 56789:
	 * 345 + 56000 = 56345. A null or non-numeric update time contributes 0, and a null url gives
	 * null.
	 */
	private static String getAvatar(String url, Object updateTime) {
		long time = 0;
		if (updateTime != null && updateTime.toString().matches("\\d+")) {
			time = Long.parseLong(updateTime.toString())
					% UcUserInfo.AVATAR_UPDATE_CACHE_TIME;
		}
		time += (System.currentTimeMillis() / UcUserInfo.AVATAR_UPDATE_CACHE_TIME)
				* UcUserInfo.AVATAR_UPDATE_CACHE_TIME;
		// Appends with & when the URL already has a query string, otherwise with ?.
		return url == null ? null : (url.contains("?") ? url + "&_t_=" + time : url + "?_t_=" + time);
	}

	public static void updateExInfo(StarCallBack<Boolean> callBack,final String key, final String value) {
		doHttpCommand(new StarRequest<Boolean>() {

			@Override
			public Boolean execute() throws Exception {
				boolean filesSuccess = true;
				CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
				if (currentUser != null) {
					Map<String,Object> pblUpdate = new HashMap<String,Object>();

					// Only the signature key also raises a PBL event; every key, including that
					// one, is then written to realm ex info.
					switch (key) {
						case "uc.sdp.nd.signature":
							pblUpdate.put("signature",value);
							SettingCmd.pblChangeEvent("modifySignature", pblUpdate);
							break;
					}

					Map<String, String> ucUpdate = new HashMap<String,String>();
					ucUpdate.put(key,value);
					currentUser.updateRealmExInfo(ucUpdate);
				} else {
					filesSuccess = false;
				}
				return filesSuccess;
			}
		},callBack);
	}

	public static void getUserById(StarCallBack<UcUserInfo>  callback,final long userId){
		doCommand(new StarRequest<UcUserInfo>(){

			@Override
			public UcUserInfo execute() throws Exception {
				UcUserInfo userInfo = null;
				User user = null;
				// A zero or negative id, or the current user's id, reads the logged-in user
				// instead of querying by id; with no one logged in the result is null.
				if (userId > 0 && userId != URLParam.getUserId()) {
					user = UCManager.getInstance().getUserById(userId, "");
				} else {
					CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
					if (currentUser != null) {
						user = currentUser.getUserInfo();
					}
				}
				if (user != null) {
					userInfo = new UcUserInfo();
					userInfo.setUid(user.getUid());
                    boolean isShow = false;
                    // A failed property lookup is ignored and keeps the default false, so the
                    // fallback chain in getUcNickname is used.
                    try{
                         isShow = LifeComponent.instance().getPropertyBool(null, "show_nickname", false);
                    }catch (Exception e){
                    }
					if(isShow) {
						userInfo.setNickName(user.getNickName());
					}else{
						userInfo.setNickName(getUcNickname(user));
					}
					// The update time stored by uploadPortrait feeds the cache-busting suffix.
					userInfo.setAvatar(getAvatar(user.getAvatar("", 0), getRealmExInfo(user, "com.nd.pbl.pblcomponent.avatar_update_time")));
					userInfo.setSignature(getRealmExInfo(user, "uc.sdp.nd.signature"));
				}
				return userInfo;
			}

		}, callback);
	}

	@NonNull
	public static String getUcNickname(User user) throws DaoException, AccountException {
		String nickName = user.getUcNickName();

		if (TextUtils.isEmpty(nickName)){
			Object realName;
			if (AppContextUtils.getContext() != null && AppContextUtils.getContext().getResources().getConfiguration().locale.getLanguage().contains("zh")) {
				realName = getRealmExInfo(user, "real_name");
				// An empty-string value counts as missing.
				if (realName != null && !"".equals(realName)) {
					nickName = realName.toString();
					return nickName;
				}
			} else {
				realName = getRealmExInfo(user, "real_name_full");
				if (realName != null && !"".equals(realName)) {
					nickName = realName.toString();
					return nickName;
				}
			}
			realName = getRealmExInfo(user, "org_user_code");
			if (realName != null && !"".equals(realName)) {
				nickName = realName.toString();
			} else {
				nickName = String.valueOf(user.getUid());
			}
		}
		return nickName;
	}

	/**
	 * Looks the key up in realm info, then in org info. Only off the main thread does it refetch
	 * the user, scoped to the key prefix before the last dot, and check both maps again. For
	 * example, "uc.sdp.nd.signature" refetches with scope "uc.sdp.nd", while a key without a dot
	 * uses an empty scope.
	 */
	private static Object getRealmExInfo(User user, String realm) throws DaoException, AccountException {
		Object value;
		long uid = user.getUid();
		Map<String, Object> realmMap = user.getRealmExInfo();
		if (realmMap != null && realmMap.containsKey(realm)) {
			value = realmMap.get(realm);
		} else {
			realmMap = user.getOrgExInfo();
			if (realmMap != null && realmMap.containsKey(realm)) {
				value = realmMap.get(realm);
			} else {
				// On the main thread no refetch is made and a missing key simply yields null.
				if (Looper.getMainLooper() != Looper.myLooper()) {
					String scope = "";
					if (realm.contains(".")) {
						scope = realm.substring(0, realm.lastIndexOf('.'));
					}
					// 刷新 xxx.xxx.xxx
					user = user.getUid() == URLParam.getUserId()? UCManager
							.getInstance().getCurrentUser().getUserInfo(scope, false)
							: UCManager.getInstance().getUserById(
							user.getUid(), scope, false);
					// Reads the refetched user, which is loaded through the current-user object
					// for the logged-in uid and by id for anyone else.
					realmMap = user.getRealmExInfo();
					if (realmMap != null && realmMap.containsKey(realm)) {
						return realmMap.get(realm);
					}
					realmMap = user.getOrgExInfo();
					if (realmMap != null && realmMap.containsKey(realm)) {
						return realmMap.get(realm);
					}
				}
				value = null;
			}
		}
		return value;
	}


	/**
	 * Runs as a non-HTTP command with no callback, and does nothing when the user id is not
	 * positive.
	 */
	public static void register() {
		doCommand(new StarRequest<Object>() {

			@Override
			public Object execute() throws Exception {
				final long userId = URLParam.getUserId();
				if (userId <= 0) return null;
				synchronized (regMap) {
					// The check and the set to 0 happen under one lock, so concurrent calls start
					// at most one registration per user; a new attempt is made only after a
					// failure.
					if (regMap.get(userId) == null || regMap.get(userId) == -1) {
						regMap.put(userId, 0);
						registerPbl(new StarCallBack<String>() {

							@Override
							public void onSuccess(String result) {
								// Every open BaseActivity reloads its data before the state
								// becomes 1; calls made during the reload still see 0 and skip.
								List<BaseActivity> list = ActivityStack.getAll(BaseActivity.class);
								if (list != null) {
									for (BaseActivity activity : list) {
										activity.loadData();
									}
								}
								synchronized (regMap) {
									regMap.put(userId, 1);
								}
							}

							@Override
							public void onFail(Exception ex) {
								synchronized (regMap) {
									// Setting -1 lets the next register call try again.
									regMap.put(userId, -1);
								}
							}
						}, userId);
					}
				}

				return null;
			}
		}, null);
	}

    /**
     * Posts the registration for the user id, then forces a refresh of the current user's info and
     * waits 500 ms before handing the POST response to the callback.
     */
    private static void registerPbl(StarCallBack<String>  callback,final long userId){
		doHttpCommand(new BaseRequest<String>() {
			@Override
			public String execute() throws Exception {
				Map<String,Object> params = URLParam.getGlobalParam();
				if (userId > 0) {
					params.put("_userId",userId);
				}
                final String result = getDao().doPost("${_url}/v0.8/${_orgName}/user/${_userId}/register", null, params, String.class);
                //同步用户
                User user = UCManager.getInstance().getCurrentUser().getUserInfo(true);
                Thread.sleep(500);
                return result;
			}
		},callback);
	}
}
