/*
 * Handles taps on rows of an OrgTreeView's tree list. Taps are ignored until the tree has loaded.
 * After that the row's expansion is toggled and the list refreshed, then the node is handled by
 * kind. In multi-select mode a user is added to or removed from the shared ListenersManager
 * selection. A non-user leaf asks the view to load its children, and a user goes to onSingleClick.
 * A user node without a user shows an unavailable toast.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.tree.TreeModel;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

class TreeItemClickListener implements AdapterView.OnItemClickListener {
    final OrgTreeView treeView;
    final TreeModel node;

    TreeItemClickListener(OrgTreeView treeView, TreeModel node) {
        this.treeView = treeView;
        this.node = node;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (!treeView.isTreeLoadSuc) {
            return;
        }

        node.toggleExpandAt(position);
        treeView.mAdapter.notifyDataSetChanged();

        TreeNode treeNode = treeView.mAdapter.getNode(position);

        if (treeView.isMultiSelect && treeNode instanceof UserNode && ((UserNode) treeNode).getUser() != null) {
            User user = ((UserNode) treeNode).getUser();
            // select is the opposite of the user's current membership, so each tap flips the
            // selection.
            boolean select = !ListenersManager.getInstance().isExistUser(user.getUid());

            ListenersManager.getInstance().removeOrAdd(user.getUid(), select, true);
        } else if (treeNode.isLeaf() && !(treeNode instanceof UserNode)) {
            treeView.addSubData(treeNode, position);
        } else if (treeNode instanceof UserNode) {
            User user = ((UserNode) treeNode).getUser();
            if (user != null) {
                ListenersManager.getInstance().onSingleClick(treeView.getContext(),user.getUid());
            } else {
                Context context = treeView.getContext();
                CommonUtil.showToast(context, context.getString(R.string.tree_unavailable_node, treeNode.getName()));
            }
        } else if (treeNode.isChecked()) {
            treeView.listView.setSelection(position);
        }
    }
}
