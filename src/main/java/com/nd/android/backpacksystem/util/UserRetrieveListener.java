/*
 * Receives user data from getUserInfo and forwards a usable display name to the task's handler as
 * message 1101. Cached and server results are forwarded alike, so one request can reach its
 * listener twice if both arrive.
 */
package com.nd.android.backpacksystem.util;

import android.os.Handler;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

class UserRetrieveListener implements IDataRetrieveListener {
	final NicknameTask task;

	UserRetrieveListener(NicknameTask task) {
		this.task = task;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCacheDataRetrieve(Object object, boolean isOutTime) {
		deliverCachedName((User) object, isOutTime);
	}

	@Override
	public void onServerDataRetrieve(Object object) {
		deliverServerName((User) object);
	}

	@Override
	public void done() {
	}

	@Override
	public void onException(Exception exception) {
		// Errors are only printed, and no message reaches the handler.
		exception.printStackTrace();
	}

	@Override
	public Handler getCallBackLooperHandler() {
		return null;
	}

	public void deliverCachedName(User cacheUser, boolean isOutTime) {
		if (cacheUser != null) {
			String nickname = UserHelper.getUserDisplayName(cacheUser);
			// Null, empty or whitespace-only names are dropped, so "  " sends nothing, while " ab
			// " is sent untrimmed.
			if (nickname != null && !"".equals(nickname.trim())) {
				task.handler.sendMessage(task.handler.obtainMessage(1101,
						nickname));
			}
		}
	}

	public void deliverServerName(User userInfo) {
		if (userInfo != null) {
			String nickname = UserHelper.getUserDisplayName(userInfo);
			if (nickname != null && !"".equals(nickname.trim())) {
				task.handler.sendMessage(task.handler.obtainMessage(1101,
						nickname));
			}
		}
	}

}
