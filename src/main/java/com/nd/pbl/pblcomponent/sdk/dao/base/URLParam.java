/*
 * Supplies the global placeholder values for request URIs: user host, guard host, an organisation
 * name of "0" and the current user id. The keys start with an underscore and map to values ready
 * for placeholder binding. The user id and guest checks turn a missing user or a runtime failure
 * in UCManager into 0 or false.
 */
package com.nd.pbl.pblcomponent.sdk.dao.base;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.HashMap;
import java.util.Map;

public final class URLParam {

	public static final String USER_ID = "_userId";//用户ID
	public static final String ORG_NAME = "_orgName";//组织ID,默认为0
	public static final String SERVICE_URL = "_url";
	public static final String GUARD_SERVICE_URL = "_guardUrl";

	private URLParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static Map<String, Object> getGlobalParam() {
		// A new map is built on every call, so the caller can add entries without affecting
		// others.
		Map<String, Object> param = new HashMap<>();
		param.put(SERVICE_URL, PblEnv.getInstance().getUserHost());
		param.put(GUARD_SERVICE_URL, PblEnv.getInstance().getGuardHost());
		param.put(ORG_NAME, "0");
		param.put(USER_ID, getUserId());
		return param;
	}

	/**
	 * Returns 0 when nobody is logged in, the user is missing, or UCManager throws.
	 */
	public static long getUserId() {
		try {
			CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
			if (currentUser != null) {
				User user = currentUser.getUser();
				if (user != null) {
					return user.getUid();
				}
			}
		} catch (RuntimeException e) {
			return 0;
		}
		return 0;
	}

	/**
	 * Returns false if UCManager throws.
	 */
	public static boolean isGuest() {
		boolean isOnline = false;
		try {
			isOnline = UCManager.getInstance().isGuest();
		} catch (RuntimeException e) {
		}
		return isOnline;
	}
}
