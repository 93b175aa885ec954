/*
 * Handles taps on rows of the organization tree in OrgTreeView_New and ignores them until
 * treeLoaded is true. Each tap first toggles expansion at the position in the TreeModel and
 * refreshes the tree adapter. It then reads the node at that position and acts by kind. In
 * multi-select mode a user node is toggled in the shared ListenersManager selection; otherwise it
 * is opened by single click. A non-user leaf loads its children, and a checked node is scrolled
 * to.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.common.event.EventAspect;
import com.nd.android.mycontact.tree.TreeModel;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

class OrgTreeNodeClickListener implements AdapterView.OnItemClickListener
{
    OrgTreeNodeClickListener(OrgTreeView_New orgTreeViewNew, TreeModel adapter)
    {
        super();
        this.orgTreeViewNew = orgTreeViewNew;
        this.adapter = adapter;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        if (orgTreeViewNew.treeLoaded)
        {
            // Toggling comes first, and the adapter is notified, so the list shows the new
            // expansion before getNodeAt reads the same position.
            adapter.toggleExpandAt(position);

            orgTreeViewNew.treeAdapter.notifyDataSetChanged();

            TreeNode treeNode = orgTreeViewNew.treeAdapter.getNodeAt(position);

            if (orgTreeViewNew.multiSelect && (treeNode instanceof UserNode))
            {
                User user = ((UserNode) treeNode).getUser();
                if (user != null)
                {
                    // Inverts the user's current presence in the selection; a UserNode with a null
                    // User is skipped here.
                    boolean isSelected = !ListenersManager.getInstance().isExistUser(user.getUid());
                    ListenersManager.getInstance().removeOrAdd(user.getUid(), isSelected, true);
                }
            }
            else if (treeNode.isLeaf() && !(treeNode instanceof UserNode))
            {
                // Reports the depth one-based, so a leaf at depth 0 is logged as "1级组织".
                EventAspect.triggerEvent(orgTreeViewNew.getContext(), "IM_org_search", String.format("%d级组织", treeNode.getDepth() + 1));

                orgTreeViewNew.loadChildren(treeNode, position);
            }
            else
            {
                if (treeNode instanceof UserNode)
                {
                    EventAspect.triggerEvent(orgTreeViewNew.getContext(), "IM_org_search", "个人");
                    User user = ((UserNode) treeNode).getUser();
                    if (user != null)
                    {
                        ListenersManager.getInstance().onSingleClick(orgTreeViewNew.getContext(), user.getUid());
                    }
                    else
                    {
                        // A UserNode with no User is not opened; a toast naming the node is shown
                        // instead.
                        Context context = orgTreeViewNew.getContext();
                        CommonUtil.showToast(context, context.getString(R.string.tree_unavailable_node, treeNode.getName()));
                    }
                }
                else if (treeNode.isChecked())
                {
                    orgTreeViewNew.treeListView.setSelection(position);
                }
            }
        }

    }

    private final OrgTreeView_New orgTreeViewNew;
    private final TreeModel adapter;
}
