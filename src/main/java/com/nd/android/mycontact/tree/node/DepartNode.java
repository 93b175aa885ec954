/*
 * TreeNode for a department that wraps an OrgNode, with an expanded flag that starts true.
 */
package com.nd.android.mycontact.tree.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

public class DepartNode extends TreeNode  {
	private OrgNode orgNode;
	private boolean expanded = true;//节点是否展开

	public DepartNode() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public boolean isExpanded() {
    	return expanded;
    }

	public void setExpanded(boolean b) {
		this.expanded = b;
	}

	public void setOrgNode(OrgNode node){
		this.orgNode = node;
	}
	public OrgNode getOrgNode(){
		return orgNode;
	}
	/**
	 * Returns 0 while no OrgNode is set, otherwise the OrgNode's user amount.
	 */
	public long getUserCount(){
		return orgNode != null ? orgNode.getUserAmount() : 0;
	}
}
