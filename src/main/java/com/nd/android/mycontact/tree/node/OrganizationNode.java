/*
 * TreeNode that holds an Organization, a separate orgId and an expanded flag that starts true. The
 * fields are set independently, so setting the Organization does not change orgId.
 */
package com.nd.android.mycontact.tree.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

public class OrganizationNode extends TreeNode {
	private boolean expanded = true;//节点是否展开
	private Organization organization;
	private long orgId;

	public OrganizationNode() {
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

	public long getOrgId() {
		return orgId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization org) {
		this.organization = org;
	}

}
