/*
 * Click handler bound to a node row's check control in SelNodesItemView. It tells the selection
 * listener the node was clicked and asks for it to be checked unless the row's checkBox is already
 * in CheckState.check.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.model.CheckState;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

class SelNodesCheckClickListener implements View.OnClickListener
{
    SelNodesCheckClickListener(SelNodesItemView itemView, IOnSelectUserListener listener, TreeNode node)
    {
        super();
        this.itemView = itemView;
        this.listener = listener;
        this.node = node;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Example: a box in any state other than check sends true, and a checked box sends false.
        listener.onClickNode(node, itemView.checkBox.getState() != CheckState.check);
    }

    private final SelNodesItemView itemView;
    private final IOnSelectUserListener listener;
    private final TreeNode node;
}
