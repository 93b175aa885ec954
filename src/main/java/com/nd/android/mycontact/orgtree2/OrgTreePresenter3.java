/*
 * Adds organizations from VORGManager to the tree. The root level is the parent class's
 * departments and users, followed by one node for each organization that getSubOrganization(0, -1,
 * 0) returns, but only when CommonUtil reports the service as available. Expanding an organization
 * node lists its sub-organizations and then its own top departments. Every other node expands the
 * same way as in the parent class.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.orgtree.UserTreePresenter;
import com.nd.android.mycontact.tree.node.NodeFactory;
import com.nd.android.mycontact.tree.node.NodeType;
import com.nd.android.mycontact.tree.node.OrganizationNode;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

/**
 * 组织与虚拟组织合并显示：根层在本组织的部门与人员之后列出虚拟组织下的组织；展开这样的组织时
 * 列出它的子组织和它的根层部门。
 */
public class OrgTreePresenter3 extends OrgTreePresenter2 {

    public OrgTreePresenter3(UserTreePresenter.UserTreeView view) {
        super(view);
    }

    /**
     * The orgId is used as the node id and is also stored on its own, because loadChildren reads
     * it back from the node to query sub-organizations.
     */
    private OrganizationNode buildOrganizationNode(long parentId, Organization org) {
        OrganizationNode node = (OrganizationNode) NodeFactory.INSTANCE.create(NodeType.Org, org.getOrgId(), parentId, org.getOrgName());
        node.setOrgId(org.getOrgId());
        node.setOrganization(org);
        return node;
    }

    @Override
    protected List<TreeNode> loadRootNodes() throws Exception {
        List<TreeNode> nodes = super.loadRootNodes();
        if (CommonUtil.isVOrgAvaible()) {
            List<Organization> orgs = VORGManager.getInstance().getSubOrganization(0, -1, 0);
            if (orgs != null) {
                for (Organization org : orgs) {
                    nodes.add(buildOrganizationNode(-1, org));
                }
            }
        }
        return nodes;
    }

    @Override
    protected List<TreeNode> loadChildren(TreeNode parent) throws Exception {
        // Departments and any other non-organization nodes are passed unchanged to the parent
        // class.
        if (!(parent instanceof OrganizationNode)) {
            return super.loadChildren(parent);
        }
        List<TreeNode> children = new java.util.ArrayList<>();
        Organization org = ((OrganizationNode) parent).getOrganization();
        List<Organization> subOrgs = VORGManager.getInstance().getSubOrganization(((OrganizationNode) parent).getOrgId(), -1, 0);
        if (subOrgs != null) {
            for (Organization sub : subOrgs) {
                children.add(buildOrganizationNode(parent.getNodeId(), sub));
            }
        }
        // Without a stored Organization, only the sub-organizations are listed.
        if (org != null) {
            List<OrgNode> departs = org.getSubOrgNodes(-1, 0);
            if (departs != null) {
                for (OrgNode depart : departs) {
                    children.add(buildDepartNode(parent.getNodeId(), depart));
                }
            }
        }
        return children;
    }
}
