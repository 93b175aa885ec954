/*
 * Defines the string keys that the notification classes use to put values into the Bundle of each
 * notify Intent, so the receiving service can read them back under the same names. Every value
 * equals its constant's name. The int under CODE tells the receiver which of the other keys to
 * expect.
 */
package com.nd.sdp.im.transportlayer.crossprocess;

import com.nd.sdp.imapp.fix.Hack;

public class BundleFieldConst {
	// Commmon usage
	public static final String CODE = "CODE";
	/**
	 * STATUS holds the int connection status sent with code 20020.
	 */
	public static final String STATUS = "STATUS";
	public static final String MSG = "MSG";
	/**
	 * ERR_MSG and STATUS_CODE travel together in the burn response with code 20039, as a String
	 * and an int.
	 */
	public static final String ERR_MSG = "ERR_MSG";
	public static final String STATUS_CODE = "STATUS_CODE";

	// Inbox msg request & response field
	public static final String START_INBOX_ID = "START_INBOX_ID";
	/**
	 * LIMIT is an int shared by the inbox failure, next to a long START_INBOX_ID, and by the
	 * conversation message failure, next to CONV_ID and CONV_MSG_ID.
	 */
	public static final String LIMIT = "LIMIT";
	/**
	 * MSGES carries SDPArriveMessage lists for codes 20029 and 20030 but SDPConvMessage lists for
	 * code 20035, so a reader must pick the element type from CODE.
	 */
	public static final String MSGES = "MSGES";

	public static final String REMAIN_MSG_NUM = "REMAIN_MSG_NUM";
	public static final String MAX_INBOX_ID = "MAX_INBOX_ID";
	public static final String CHAT_ROOM_ID = "CHAT_ROOM_ID";

	// Conv msg send success field
	public static final String MSG_ID = "MSG_ID";
	public static final String MSG_TIME = "MSG_TIME";

	// Conv msg request & response field
	public static final String CONV_ID = "CONV_ID";
	public static final String CONV_MSG_ID = "CONV_MSG_ID";
	public static final String CONV_TYPE = "CONV_TYPE";
	public static final String MEMBER_KICKED_REASON = "MEMBER_KICKED_REASON"; // 群会话成员踢出理由
	public static final String MEMBERS_LOGIN = "MEMBERS_LOGIN";
	public static final String MEMBERS_LOGOUT = "MEMBERS_LOGOUT";
	/**
	 * RECEIPT_SUMMARIES holds a ReceiptSummary list both in the delivered notice with code 20044
	 * and in the summary response with code 20040.
	 */
	public static final String RECEIPT_SUMMARIES = "RECEIPT_SUMMARIES";

	public static final String RECEIPT_SUMMARY = "RECEIPT_SUMMARY";
	public static final String RECEIPT_ALL = "RECEIPT_ALL";
	public static final String POINT_ID= "POINT_ID";
	
	public static final String ENCRYPT= "ENCRYPT";
	
	
	// Exception notification
	public static final String TRANSPORT_EXCEPTION = "TRANSPORT_EXCEPTION";

	// Msg conv id & msg time map notification field
	public static final String CONV_MSG_IDS = "CONV_MSG_IDS";
	public static final String CONV_MSG_INFOS = "CONV_MSG_INFOS";

	// Constants for notification to store token
	public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
	public static final String DEVICE_NAME = "DEVICE_NAME";
	public static final String SERVER_ADDR = "SERVER_ADDR";
	public static final String SERVER_PORT = "SERVER_PORT";
	public static final String MAC_KEY = "MAC_KEY";
	public static final String APP_VERSION = "APP_VERSION";
	public static final String NETWORK_TYPE = "NETWORK_TYPE";
	public static final String TOKEN_CURRENT_TIME = "TOKEN_CURRENT_TIME";
	public static final String TOKEN_LOGIN_TIME = "TOKEN_LOGIN_TIME";
	public static final String SERVER_TIME = "SERVER_TIME";

	// Login chatroom notification field
	public static final String LOGIN_CHAT_ROOM_SUCCESS = "LOGIN_CHAT_ROOM_SUCCESS";
	public static final String LOGOUT_CHAT_ROOM_SUCCESS = "LOGOUT_CHAT_ROOM_SUCCESS";
	public static final String LOGIN_DETAIL_LIST = "LOGIN_DETAIL_LIST";

	// batch get max read cursor request
	public static final String PARTNER_READ_CURSOR_BATCH = "PARTNER_READ_CURSOR_BATCH";
	public static final String CONV_IDS = "CONV_IDS";

	// batch get max read cursor response
	public static final String PARTNER_INFOS = "PARTNER_INFOS";
	public static final String ONLINE_INFO = "ONLINE_INFO";

	// read cursor notify
	public static final String PARTNER_READ_CURSOR = "PARTNER_READ_CURSOR";
	public static final String UID = "UID";
	public static final String COUNT = "COUNT";
	public static final String CURSORS = "CURSORS";
	public static final String UIDS = "UIDS";

	public BundleFieldConst() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
