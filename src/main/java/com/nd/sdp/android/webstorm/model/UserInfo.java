/*
 * User profile as read from JSON: a numeric uid, the user name, three nick name forms (plain,
 * short, full) and a list of roles.
 */
package com.nd.sdp.android.webstorm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

	@JsonProperty
	public long uid;
	
	@JsonProperty(value = "user_name")
	public String userName;

	@JsonProperty(value = "nick_name")
	public String nickName;

    @JsonProperty(value = "nick_name_short")
    public String nickNameShort;

    @JsonProperty(value = "nick_name_full")
    public String nickNameFull;

	/**
	 * Filled from user_roles as UserRole objects; null when that key is missing.
	 */
	@JsonProperty(value = "user_roles")
	public List<UserRole> roles;

	private final long serialVersionUID = 123345878L;

}
