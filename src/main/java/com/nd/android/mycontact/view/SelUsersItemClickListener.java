/*
 * Handles taps on the organization tree in SelUsersOrgTreeView and does nothing until treeLoaded
 * is true. A tap toggles expansion at the position in the TreeModel and refreshes the tree
 * adapter, then reads the node there. A user node is reported to the hosting Activity, a leaf node
 * loads its sub-nodes, and a checked node is scrolled to.
 */
package com.nd.android.mycontact.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.tree.TreeModel;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

class SelUsersItemClickListener implements AdapterView.OnItemClickListener
{
    SelUsersItemClickListener(SelUsersOrgTreeView orgTreeView, TreeModel adapter)
    {
        super();
        this.orgTreeView = orgTreeView;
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
        if (orgTreeView.treeLoaded)
        {
            // The toggle and adapter refresh happen before getNodeAt, so the node is read from the
            // list as it stands after the change.
            adapter.toggleExpandAt(position);

            orgTreeView.treeAdapter.notifyDataSetChanged();

            TreeNode node = orgTreeView.treeAdapter.getNodeAt(position);
            if (node instanceof UserNode)
            {
                // The view's context may be a theme wrapper, so it is unwrapped to its Activity.
                // The user is reported only when that Activity implements IOnSelectUserListener.
                Activity activity = StyleUtils.contextThemeWrapperToActivity(orgTreeView.getContext());
                if (activity instanceof IOnSelectUserListener)
                {
                    ((IOnSelectUserListener)activity).onClickUser(((UserNode)node).getUser());
                }
            }
            else if (node.isLeaf())
            {
                orgTreeView.loadSubNodes(node, position);
            }
            else if (node.isChecked())
            {
                orgTreeView.treeListView.setSelection(position);
            }
        }
    }

    private final SelUsersOrgTreeView orgTreeView;
    private final TreeModel adapter;
}
