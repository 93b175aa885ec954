package com.nd.android.mycontact.inter;

import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

/**
 * Callback contract for selecting users and tree nodes. Implementers receive clicks on a User or
 * on a TreeNode with its check flag, report a NodeState for any TreeNode, and answer for each uid
 * whether that user is checked or force-checked.
 */
public interface IOnSelectUserListener {
	public enum NodeState{
		disable, gone, check, soncheck, uncheck;

		NodeState() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	void onClickUser(User user);
	void onClickNode(TreeNode node, boolean ischeck);
	NodeState getNodeState(TreeNode node);
	boolean isForceUserCheck(String uid);
	boolean isUserCheck(String uid);
}
