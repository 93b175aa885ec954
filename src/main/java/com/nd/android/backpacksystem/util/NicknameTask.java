/*
 * Runs on the loader's executor and asks User.getUserInfo for the uid's "nickname" data. It passes
 * a UserRetrieveListener holding this task, so that results reach the task's handler.
 */
package com.nd.android.backpacksystem.util;

import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

class NicknameTask implements Runnable {

	final NicknameLoader loader;
	final long uid;
	final Handler handler;

	NicknameTask(NicknameLoader loader, long uid, Handler handler) {
		this.loader = loader;
		this.uid = uid;
		this.handler = handler;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void run() {
		try {
			User.getUserInfo(uid, "nickname", false, new UserRetrieveListener(
					this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
