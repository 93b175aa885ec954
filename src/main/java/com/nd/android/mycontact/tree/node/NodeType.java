package com.nd.android.mycontact.tree.node;

import com.nd.sdp.imapp.fix.Hack;

//TreeNode2类型
public enum NodeType {
	/**
	 * Default maps to the plain TreeNode2 in NodeFactory.
	 */
	User, Depart, Org, Default;

	NodeType() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
