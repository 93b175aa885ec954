/*
 * String command names placed in each message's cmd field and matched by ConferenceMsgFactory when
 * parsing; each value equals its constant's name.
 */
package com.nd.android.conf.sdk.comm.bean;

public class ConferenceMsgType {

	//邀请消息
	public static final String CNF_INVITE_MEMBER_REQ	= "CNF_INVITE_MEMBER_REQ";
	
	//邀请反馈消息
	public static final String CNF_INVITE_MEMBER_RSP	= "CNF_INVITE_MEMBER_RSP";
	
	//邀请结果
	public static final String CNF_INVITE_RESULT	= "CNF_INVITE_RESULT";
	
	public static final String CNF_SOCIAL_ACTION_NTF	= "CNF_SOCIAL_ACTION_NTF"; //社交行为通知
	
	public static final String CNF_MB_ADDED	= "CNF_MB_ADDED"; //新人加入
	
	public static final String CNF_MB_DELETED	= "CNF_MB_DELETED"; //成员删除
	
}
