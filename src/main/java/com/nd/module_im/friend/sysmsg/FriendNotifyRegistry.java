/*
 * Builds one shared table from system-message type keys to the presenter classes that show them,
 * then hands it to SysMsgPresenterFactory. The single instance is created when the class loads.
 * register puts six friend entries and two blacklist entries, then passes the whole map in one
 * call. Calling register again puts the same key and class pairs back.
 */
package com.nd.module_im.friend.sysmsg;

import com.nd.module_im.friend.sysmsg.presenter.blacklist.BlacklistAddNotify;
import com.nd.module_im.friend.sysmsg.presenter.blacklist.BlacklistRemoveNotify;
import com.nd.module_im.friend.sysmsg.presenter.friend.FriendAcceptedNotify;
import com.nd.module_im.friend.sysmsg.presenter.friend.FriendDeleteNotify;
import com.nd.module_im.friend.sysmsg.presenter.friend.FriendReceiverNotify;
import com.nd.module_im.friend.sysmsg.presenter.friend.FriendRefusedNotify;
import com.nd.module_im.friend.sysmsg.presenter.friend.FriendRequestNotify;
import com.nd.module_im.friend.sysmsg.presenter.friend.FriendWithoutApprovalNotify;
import com.nd.module_im.sysmsg.SysMsgPresenterFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class FriendNotifyRegistry {

	private static FriendNotifyRegistry instance = new FriendNotifyRegistry();

	/**
	 * Keyed by message type string; a later put with the same key replaces the earlier class.
	 */
	private Map<String, Class> handlers;

	public static FriendNotifyRegistry getInstance() {
		return instance;
	}

	private FriendNotifyRegistry() {
		handlers = new HashMap<String, Class>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void register() {
		registerFriendHandlers();
		registerBlacklistHandlers();

		// Runs after both fill steps so that the factory receives the complete map in a single
		// call.
		SysMsgPresenterFactory.getInstance().registerClasses(handlers);
	}

	private void registerFriendHandlers() {
		handlers.put("NTF_FRD_DECLINE", FriendRefusedNotify.class);
		handlers.put("NTF_FRD_REQUEST", FriendRequestNotify.class);
		handlers.put("NTF_FRD_DELETE", FriendDeleteNotify.class);
		handlers.put("NTF_FRD_ACCEPT", FriendAcceptedNotify.class);
		handlers.put("NTF_FRD_WITHOUT_APPROVAL", FriendWithoutApprovalNotify.class);
		handlers.put("FRD_APPROVAL", FriendReceiverNotify.class);
	}

	private void registerBlacklistHandlers() {
		handlers.put("NTF_BLK_ADD", BlacklistAddNotify.class);
		handlers.put("NTF_BLK_DELETE", BlacklistRemoveNotify.class);
	}
}
