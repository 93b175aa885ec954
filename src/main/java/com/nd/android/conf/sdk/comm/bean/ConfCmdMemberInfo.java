/*
 * Serializable conference description filled from JSON, with every id, number and time kept as a
 * string. It has no setters, so its values come only from deserialization. It is carried inside
 * the member add and delete notices.
 */
package com.nd.android.conf.sdk.comm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ConfCmdMemberInfo implements Serializable  {
	@JsonProperty("vconf_id")
	private String vconf_id;
	
	@JsonProperty("conference_id")
	private String conference_id;
	
	@JsonProperty("creator_uid")
	private String creator_uid;
	
	@JsonProperty("vconf_uri")
	private String vconf_uri;
	
	@JsonProperty("num")
	private String num;
	
	@JsonProperty("org_id")
	private String org_id;
	
	@JsonProperty("gid")
	private String gid;
	
	@JsonProperty("create_time")
	private String create_time;
	
	@JsonProperty("dentry_id")
	private String dentry_id;
	
	@JsonProperty("convid")
	private String convid;
	
	@JsonProperty("name")
	private String name;


	/**
	 * A missing conference id reads as an empty string, so callers can compare it without testing
	 * for null.
	 */
	public String getConference_id() {
		return conference_id == null ? "" : conference_id;
	}
	public String getConvid() {
		return convid;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getCreator_uid() {
		return creator_uid;
	}
	public String getDentry_id() {
		return dentry_id;
	}
	public String getGid() {
		return gid;
	}
	public String getName() {
		return name;
	}
	public String getNum() {
		return num;
	}
	public String getOrg_id() {
		return org_id;
	}
	public String getVconf_id() {
		return vconf_id;
	}
	public String getVconf_uri() {
		return vconf_uri;
	}
	
	
}
