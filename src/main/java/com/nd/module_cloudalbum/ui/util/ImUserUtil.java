/*
 * Reads the signed-in user from UCManager and derives its uid, organization id and a display name.
 * Each current-user accessor goes through getCurrentUser2, which turns lookup exceptions into
 * null. The accessors then fall back to fixed values: 0, an empty string or null.
 */
package com.nd.module_cloudalbum.ui.util;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public final class ImUserUtil {
	/**
	 * 获取当前用户uid
	 */
	public static long getCurrentUid() {
		try {
			CurrentUser currentUser = getCurrentUser2();
			if (currentUser != null && currentUser.getUser() != null) {
				return currentUser.getUser().getUid();
			}
		} catch (NullPointerException e) {
			Log.e("ImUtil", "getCurrentUid Exception", e);
		}
		return 0l;
	}
	
	/**
	 * The nickname comes first. If it is empty, the org extra info supplies real_name when the
	 * language starts with "zh" and real_name_full otherwise. The uid as text is the last resort:
	 * an empty nickname, English language and no real_name_full for uid 1001 give "1001".
	 */
	public static String getUserDisplayName(User user) {
		if (user == null) {
			return null;
		}
		String name = user.getNickName();
		if(TextUtils.isEmpty(name)){
			Map<String, Object> orgExInfo = user.getOrgExInfo();
			if (orgExInfo != null) {
				String language = TimeFormatUtil.getLanguage();
				if(language.startsWith("zh")){
					if (orgExInfo.containsKey("real_name")) {
						name = String.valueOf(orgExInfo.get("real_name"));
					}
				}else{
					if (orgExInfo.containsKey("real_name_full")) {
						name = String.valueOf(orgExInfo.get("real_name_full"));
					}
				}
			}
			if(TextUtils.isEmpty(name)){
				name = String.valueOf(user.getUid());
			}
		}
		return name;
	}

	/**
	 * 获取当前用户uid
	 */
	public static String getCurrentUidString() {
		try {
			CurrentUser currentUser = getCurrentUser2();
			if (currentUser != null && currentUser.getUser() != null) {
				return String.valueOf(currentUser.getUser().getUid());
			}
		} catch (Exception e) {
			Log.e("ImUtil", e.toString());
		}
		return "";
	}

	/**
	 * . 获取当前用户所在的企业ID
	 * @return String
	 */
	public static String getCurrentOrgId() {
		// Returns the organization id as text, or null when there is no user or organization or a
		// DaoException is thrown. The finally block logs the end on every path.
		try {
			CurrentUser currentUser = getCurrentUser2();
			Log.i("ImUtil", "getCurrentOrgId ---- start");
			Log.i("ImUtil","获取当前用户-->"+currentUser);
			if (currentUser != null && currentUser.getUser() != null) {
				Log.i("ImUtil","currentUser.getUser 非空-->"+currentUser);
				Organization org = currentUser.getUser().getOrganization();
				if(org != null) {
					Log.i("ImUtil","Organization 非空");
					String orgId =  String.valueOf(org.getOrgId());
					Log.i("ImUtil","Organization orgId-->"+orgId);
					return orgId;
				}else {
					Log.i("ImUtil", "Organization 为空");
				}
			}else {
				Log.i("ImUtil", "currentUser.getUser 为空");
			}
		} catch (DaoException e) {
			Log.e("ImUtil", "getCurrentOrgId Exception", e);
		} finally {
            Log.i("ImUtil", "getCurrentOrgId ---- end");
        }
		return null;
	}

	/**
	 * Wraps UCManager.getCurrentUser so that any exception is logged and becomes null; callers
	 * check for null instead of catching.
	 */
	public static final CurrentUser getCurrentUser2() {
		CurrentUser cuser = null;
		try {
			cuser = UCManager.getInstance().getCurrentUser();
		} catch (Exception e) {
			Log.e("ImUtil", "getCurrentUser Exception", e);
			cuser = null;
		}
		return cuser;
	}
}
