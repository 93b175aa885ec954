/*
 * Parsed notice that members were removed, with group id, actor, time, removed user ids and
 * conference info.
 */
package com.nd.android.conf.sdk.comm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CnfMemberDeleteResult extends BaseConfMsg {

	@JsonProperty("gid")
	private int gid;

	@JsonProperty("actor")
	private long actor;

	@JsonProperty("add_time")
	private String add_time;

	@JsonProperty("members")
	private List<Long> members;

	@JsonProperty("info")
	private ConfCmdMemberInfo info;

	public CnfMemberDeleteResult() {
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	/**
	 * Returns the first removed user id, or 0 when the list is missing or empty.
	 */
	public long getMembers() {
		return (members != null && members.size() > 0) ? members.get(0) : 0;
	}
}
