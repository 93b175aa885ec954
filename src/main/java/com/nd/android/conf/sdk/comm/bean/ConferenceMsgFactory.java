/*
 * Singleton that builds outgoing conference messages and parses incoming ones. Outgoing messages
 * use the current user id set through setCurUid as sender and take a fresh sequence number, so
 * setCurUid must be called before any create method. Incoming JSON is turned into the subclass
 * that matches its command string, using the constants from ConferenceMsgType.
 */
package com.nd.android.conf.sdk.comm.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.utils.DebugUtils;

import java.util.concurrent.atomic.AtomicLong;

public enum ConferenceMsgFactory {
	instance;

	private final String TAG = "ConferenceMsgFactory";
	public final int SELF_TYPE = 1;

	/**
	 * Sequence numbers start at 1 and rise by one per message; the atomic counter keeps them
	 * unique across threads.
	 */
	private AtomicLong seqProductor = new AtomicLong(1);
	private String mCurUid;

	public long getSeqNo() {
		return seqProductor.getAndIncrement();
	}



	public void setCurUid(String curUid) {
		this.mCurUid = curUid;
	}

	public BaseConfMsg cretaeRcvMsg(String cmd, String msg) {
		BaseConfMsg baseConfMsg = null;
		// A null command makes the string switch throw a NullPointerException.
		switch (cmd) {
		case ConferenceMsgType.CNF_INVITE_MEMBER_REQ:
			baseConfMsg = new Gson().fromJson(msg,
					new TypeToken<ConfInviteMemberReq>() {
					}.getType());
			break;
		case ConferenceMsgType.CNF_INVITE_MEMBER_RSP:
			// The invite response carries only header fields, so it is parsed as the base type.
			baseConfMsg = new Gson().fromJson(msg,
					new TypeToken<BaseConfMsg>() {
					}.getType());
			break;
		case ConferenceMsgType.CNF_INVITE_RESULT:
			baseConfMsg = new Gson().fromJson(msg,
					new TypeToken<CnfInviteResult>() {
					}.getType());
			break;
		case ConferenceMsgType.CNF_SOCIAL_ACTION_NTF:
			baseConfMsg = new Gson().fromJson(msg,
					new TypeToken<CnfSocialCmdResult>() {
					}.getType());
			break;
		case ConferenceMsgType.CNF_MB_ADDED:
			baseConfMsg = new Gson().fromJson(msg,
					new TypeToken<CnfMemberAddResult>() {
					}.getType());
			break;
		case ConferenceMsgType.CNF_MB_DELETED:
			baseConfMsg = new Gson().fromJson(msg,
					new TypeToken<CnfMemberDeleteResult>() {
					}.getType());
			break;
		default:
			// Unknown commands are logged and produce null, so callers must handle a null result.
			DebugUtils.logw(TAG, "createMsg cannot recognize msg cmd=" + cmd
					+ ",msg=" + msg);
			break;
		}
		return baseConfMsg;
	}

	public BaseConfMsg createInviteMemberRsp(String to, String sessionid, int cid) {
		BaseConfMsg rsp = new BaseConfMsg(
				ConferenceMsgType.CNF_INVITE_MEMBER_RSP, instance.mCurUid, to,
				sessionid, getSeqNo(),cid);
		return rsp;
	}

	public ConfInviteMemberReq createInviteMemberReq(String to,
			int conference_id, String confname, String sessionid, int cid) {
		ConfInviteMemberReq req = new ConfInviteMemberReq(
				ConferenceMsgType.CNF_INVITE_MEMBER_REQ, instance.mCurUid, to,
				sessionid, getSeqNo(),cid);
		// This overwrites the cid given to the constructor, so the sent message carries
		// conference_id as its cid.
		req.setCid(conference_id);
		req.setConfname(confname);
		req.setName(NameCache.instance.getUserNickName(mCurUid));
		return req;
	}

	public CnfInviteResult createInviteResult(String to, String sessionid,
			int code, String error_msg, int cid) {
		CnfInviteResult result = new CnfInviteResult(
				ConferenceMsgType.CNF_INVITE_RESULT, instance.mCurUid, to,
				sessionid, getSeqNo(), cid);
		result.setCode(code);
		result.setError_msg(error_msg);
		return result;
	}

}
