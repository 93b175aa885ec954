/*
 * Parsed notice that members were added to a conference, holding the added member list and
 * conference info.
 */
package com.nd.android.conf.sdk.comm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.filesystem.bean.ViewMember;

import java.util.List;

public class CnfMemberAddResult extends BaseConfMsg {

	@JsonProperty("members")
	@JsonDeserialize(contentAs = ViewMember.class)
	private List<ViewMember> members;

	@JsonProperty("info")
	private ConfCmdMemberInfo info;

	public ConfCmdMemberInfo getInfo() {
		return info;
	}

	public void setInfo(ConfCmdMemberInfo info) {
		this.info = info;
	}

	public CnfMemberAddResult() {
	}

	public CnfMemberAddResult(String cmd, String from, String to,
			String sessionid, long seqno, int cid) {
		super(cmd, from, to,  sessionid, seqno, cid);
	}

	/**
	 * Only the first member is exposed; an empty or missing list yields null, so callers must
	 * check before use.
	 */
	public ViewMember getMember() {
		return (members != null && members.size() > 0) ? members.get(0) : null;
	}



}
