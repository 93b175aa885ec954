/*
 * Holds the state kept for one conference. This includes its id and a random session id created
 * once per instance. It also holds pending invite timer tasks and invite history, both keyed by
 * user id, and media record states keyed by the receiving user. The two invite maps are
 * synchronized wrappers handed out through their getters; the record map is a plain HashMap
 * created on the first add.
 */
package com.nd.android.conf.sdk.comm;

import com.nd.conference.bean.MediaRecordsState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

//某一个会议的相关信息
public class ConfLinkParameter {

	public ConfLinkParameter(int conference_id) {
		this.conference_id = conference_id;
		this.sessionId = UUID.randomUUID().toString();
	}

	public int getConference_id() {
		return conference_id;
	}

	boolean mRcvRsp = false;
	Map<String, InviteTimerTask> mInviteUsers = Collections
			.synchronizedMap(new HashMap<String, InviteTimerTask>());
	int conference_id;
	String sessionId;
	HashMap<String, MediaRecordsState> mediaRecordsStates;

	Map<String, Integer> mInviteHistory = Collections
			.synchronizedMap(new HashMap<String, Integer>());

	/**
	 * Records with the same target user replace earlier ones, so the last one in the list wins; a
	 * null list throws.
	 */
	public void addRecodeId(ArrayList<MediaRecordsState> records) {
		if (mediaRecordsStates == null)
			mediaRecordsStates = new HashMap<String, MediaRecordsState>();
		for (int i = 0; i < records.size(); i++) {
			mediaRecordsStates.put(records.get(i).getTo_user(), records.get(i));
		}
	}

	public int getRecodeId(String uid) {
		if (mediaRecordsStates != null && mediaRecordsStates.containsKey(uid))
			return mediaRecordsStates.get(uid).getRecord_id();
		// 0 means no record is known for this user, including before any records were added.
		return 0;
	}

	public HashMap<String, MediaRecordsState> getMediaRecordsStates() {
		return mediaRecordsStates;
	}

	public Map<String, InviteTimerTask> getmInviteUsers() {
		return mInviteUsers;
	}

	public Map<String, Integer> getmInviteHistory() {
		return mInviteHistory;
	}

}
