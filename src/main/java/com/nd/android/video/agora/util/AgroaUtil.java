/*
 * Maps string user ids for the call layer. One method checks whether a peer id equals the current
 * user's id from MultimediaManager. The other turns a digit-only name into an int id, returning -1
 * when it cannot.
 */
package com.nd.android.video.agora.util;

import android.text.TextUtils;

import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.util.DebugUtils;

public class AgroaUtil {
	
	// 是否是自己
	public static boolean isMyOwn(String peerUid) {
		// Null or empty peer ids are logged and yield false.
		boolean isOwn = false;
		
		if (TextUtils.isEmpty(peerUid)) {
			
			DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "error peerUid is null");
		}
		else {
			String curUid = MultimediaManager.getInstance().getUserId();
			
			if (curUid.equals(peerUid)) {
				isOwn = true;
			}
		}
		
		return isOwn;
	}
	
	// 取得agora 的用户编号
	public static int getAgoraUserId(String username) {
		int uid = -1;
		
		if (username != null) {
			
			if(username.matches("[0-9]+")) {
				
				try {
					// Digits that overflow an int, such as "99999999999", pass the pattern but
					// throw here, so -1 is kept.
					uid = Integer.parseInt(username);
				}
				catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "error username no digital:" + username);
			}
		}
		
		return uid;
	}
}
