package com.nd.android.mycontact.tree.node;

import com.nd.sdp.imapp.fix.Hack;

//TreeNode类型
public enum NodeType {
	/**
	 * Default maps to the plain TreeNode in NodeFactory.
	 */
	User, Depart, Org, Default;

	NodeType() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
