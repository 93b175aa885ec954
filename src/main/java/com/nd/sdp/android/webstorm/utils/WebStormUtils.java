/*
 * Two static helpers: one fetches the current user's roles in a fixed realm from the account
 * client, the other converts dp to pixels with the activity's display density. The role lookup
 * always returns a list object created here or by the account client, falling back to an empty
 * list when no user is signed in or the lookup throws.
 */
package com.nd.sdp.android.webstorm.utils;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Role;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

public class WebStormUtils {

	/**
	 * Realm name passed to getRoles to pick which role set is fetched.
	 */
	private static final String REALM_TAG = "cr.service.esp.nd";

	public WebStormUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取用户的角色
	 *
	 * @return
	 */
	public static List<Role> getUserRolesFromRemote() {
		CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
		List<Role> roleList = new ArrayList<Role>();
		// Starts as the empty list, so both the no-user case and a thrown ResourceException return
		// it, because roleList is reassigned only when getRoles completes.
		List<Role> roleResultList = roleList;
		if (currentUser != null) {
			try {
				roleList = currentUser.getRoles(REALM_TAG);
			} catch (ResourceException e) {
				e.printStackTrace();
			}
			roleResultList = roleList;
		}

		return roleResultList;
	}

	/**
	 * dp转换px
	 *
	 * @param activity
	 * @param dpValue
	 *            dp值
	 * @return
	 */
	public static int dip2px(Activity activity, float dpValue) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 3 dp
		// at density 1.5 gives 4.5 + 0.5 = 5; a negative value such as -3 gives -4.5 + 0.5 = -4.0,
		// so -4.
		return (int) (dpValue * scale + 0.5f);
	}
}
