/*
 * One role of a user: realm, role id and name, extra auth data and remarks, each mapped from a
 * snake_case JSON key.
 */
package com.nd.sdp.android.webstorm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserRole implements Serializable {

	@JsonProperty(value = "realm")
	public String realm;
	@JsonProperty(value = "role_id")
	String roleId;
	@JsonProperty(value = "role_name")
	public String roleName;
	@JsonProperty(value = "auth_extra")
	public String authExtra;
	@JsonProperty(value = "remarks")
	public String remarks;

	private static final long serialVersionUID = 12454L;
}
