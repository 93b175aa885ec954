/*
 * Static wrappers over the IM SDK's group and friend singletons: they look up a local group by id,
 * test blacklist and friend status, and find a friend or its remark name by scanning a fetched
 * friend list.
 */
package com.nd.module_im.common.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

public class ContactSdkUtil {

	public ContactSdkUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static Group getGroupByGid(long id) {

		return MyGroups.getInstance().getLocalGroupByGid(id);
	}
	
	/**
	 * A null or empty id gives false without querying the SDK.
	 */
	public static boolean isInBlackList(String userId){
		if(!TextUtils.isEmpty(userId)){
			return _IMManager.instance.getMyFriends().isInBlackList(userId);
		}else{
			return false;
		}
		
	}
	
	public static boolean isMyFriend(long uid){
		return _IMManager.instance.getMyFriends().isMyFriend(String.valueOf(uid));
	}
	
	public static Friend getFriendById(String uid) {

		if (TextUtils.isEmpty(uid)) {
			return null;
		}
		try {
			// Fetches the friend list with the arguments -1L, 0, -1 and returns the first friend
			// whose user id equals uid; an SDK failure is printed and gives null.
			Iterator<Friend> iterator = _IMManager.instance.getMyFriends().
					getFriendListByPage(-1L, 0, -1).getList().iterator();
			while (iterator.hasNext()) {
				Friend friend = iterator.next();
				if (uid.equals(friend.getUserId())) {
					return friend;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取好友的备注名，没有备注名时返回传入的值
	 */
	public static String getRemarkName(String uid) {
		// Returns the first matching friend's non-empty remark name; with no match, no remark, a
		// null uid or an SDK failure, uid itself comes back.
		try {
			Iterator<Friend> iterator = _IMManager.instance.getMyFriends().
					getFriendListByPage(-1L, 0, -1).getList().iterator();
			while (iterator.hasNext()) {
				Friend friend = iterator.next();
				if (uid != null && uid.equals(friend.getUserId())) {
					if(!TextUtils.isEmpty(friend.getRemarkName())){
						uid = friend.getRemarkName();
						break;
					}
					
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return uid;
	}
	
}
