/*
 * TreeNode that carries one User; user stays null until setUser is called.
 */
package com.nd.android.mycontact.tree.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

public class UserNode extends TreeNode {
	private User user;//用户

	public UserNode() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public User getUser() {
		return user;
	}
	
	public void setUser(User u) {
		this.user = u;
	}
}
