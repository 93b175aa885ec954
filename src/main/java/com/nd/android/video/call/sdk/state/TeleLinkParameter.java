/*
 * Per-call data shared by the states through TelecomLink: the peer, call type, session id, role,
 * busy flag, start time and record id. The no-argument constructor marks the caller side and makes
 * a random session id. The String constructor marks the callee side and takes the session id from
 * the incoming request.
 */
package com.nd.android.video.call.sdk.state;

import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

public class TeleLinkParameter {

	public static final int AUDIO_TYPE = 1;
	public static final int VIDEO_TYPE = 2;

	private String peerCallId;

	private TeleUser peerUser;

	private int callType;

	private String sessionid;

	private boolean isCaller;

	/**
	 * Set when a call response has a result other than 1, and read when the calling timer fires.
	 */
	private boolean isBusy = false;

	/**
	 * Zero means no start time was recorded, and clearLink then reports a duration of 0.
	 */
	private long startMs = 0;

	/**
	 * Zero means there is no media record, so clearLink skips updating it.
	 */
	private int record_id;
	
	private String hid;
	
	public TeleLinkParameter() {
		sessionid = UUID.randomUUID().toString();
		isCaller = true;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public TeleLinkParameter(String sessionid) {
		this.sessionid = sessionid;
		isCaller = false;
	}

	public int getRecord_id() {
		return record_id;
	}

	public void setRecord_id(int record_id) {
		this.record_id = record_id;
	}

	public void setCallInfo(String peerCallId, TeleUser user, int type) {
		this.peerCallId = peerCallId;
		this.peerUser = user;
		this.callType = type;
	}

	/**
	 * Leaves callType unchanged, so the type from the three-argument call stays.
	 */
	public void setCallInfo(String peerCallId, TeleUser user) {
		this.peerCallId = peerCallId;
		this.peerUser = user;
	}

	public boolean isCaller() {
		return isCaller;
	}

	public String getPeerCallId() {
		return peerCallId;
	}

	public TeleUser getPeerUser() {
		return peerUser;
	}

	public int getCallType() {
		return callType;
	}

	public String getSessionid() {
		return sessionid;
	}

	public boolean isBusy() {
		return isBusy;
	}

	public void setBusy(boolean isBusy) {
		this.isBusy = isBusy;
	}

	public boolean isVideo() {
		return callType == VIDEO_TYPE;
	}

	public long getStartMs() {
		return startMs;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public void setStartMs(long startMs) {
		this.startMs = startMs;
	}
}
