/*
 * Click handler for a node row in SelNodesItemView that acts like the check control's handler. It
 * reads the row's checkBox state and calls onClickNode with the inverse.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.model.CheckState;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

class SelNodesNodeClickListener implements View.OnClickListener
{
    SelNodesNodeClickListener(SelNodesItemView itemView, IOnSelectUserListener listener, TreeNode node)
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
        // The row click thus toggles: a checked node sends false, and any other state sends true.
        listener.onClickNode(node, itemView.checkBox.getState() != CheckState.check);
    }

    private final SelNodesItemView itemView;
    private final IOnSelectUserListener listener;
    private final TreeNode node;
}
