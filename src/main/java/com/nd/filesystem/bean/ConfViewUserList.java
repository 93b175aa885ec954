/*
 * Wraps the JSON array under the key member as a list of ViewMember. The list stays null until the
 * mapper or setUserList fills it.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/** ndvconf入会时获取与会人员列表 */
public class ConfViewUserList {
	@JsonProperty("member")
	private List<ViewMember> UserList;

	public ConfViewUserList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<ViewMember> getUserList() {
		return UserList;
	}

	public void setUserList(List<ViewMember> userList) {
		this.UserList = userList;
	}

}
