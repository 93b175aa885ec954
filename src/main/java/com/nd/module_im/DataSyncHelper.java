/*
 * Starts one round of IM data synchronization for a logged-in user: it initializes the friend,
 * group and public-account caches, privileges, join policies and contacts, then calls
 * VOrgIdUtils.getVOrgId(true). A static flag blocks repeated runs until resetSyncFlag is called.
 */
package com.nd.module_im;

import android.content.Context;
import android.util.Log;

import com.nd.module_im.common.utils.VOrgIdUtils;
import com.nd.module_im.im.util.ContactSyncHelper;
import com.nd.module_im.im.util.PrivilegeManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempUpdateManager;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

/**
 * 消息同步辅助类
 *
 */
public final class DataSyncHelper {

	public DataSyncHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Set by syncData and cleared only by resetSyncFlag, so every syncData call after the first
	 * does nothing until the flag is reset.
	 */
	private static boolean syncing  = false;
	
	/**
	 * 同步数据
	 * @param context Context对象
	 * @param currentUid 当前用户ID
	 */
	public static void syncData(Context context, long currentUid){
		Log.e("levelTest", "IMDataSyn Start:" + context);
		// A uid of 0 or below means no user is logged in, so nothing runs and the flag is left
		// unchanged.
		if (currentUid > 0&&!syncing) {
			syncing = true;
			MyFriendsImpl.getInstance().initFriends();
			GroupCacheManager.getInstance().init();
			GroupInnerUtil.INSTANCE.close();
			GroupInnerUtil.INSTANCE.update(context, currentUid+"");
			PspCacheManager.getInstance().init();
			
			MyOfficialAccounts.INSTANCE.initMyOfficialAccounts(currentUid);
			PrivilegeManager.getInstance().refresh();
			JoinPolicyTempUpdateManager.INSTANCE.updateJoinPolicy(context);
			
			ContactSyncHelper.INSTANCE.sync();
			
			// 重新获取v_org_id
			VOrgIdUtils.getVOrgId(true);
		}
	}

	public static void resetSyncFlag() {
		syncing = false;
	}
}
