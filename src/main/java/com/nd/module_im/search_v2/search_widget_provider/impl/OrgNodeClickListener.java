/*
 * Opens the organisation tree with the clicked node expanded. It uses the clicked view's context
 * and the id of the node captured when the row was bound.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.view.View;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

class OrgNodeClickListener implements View.OnClickListener {

    final OrgNodeSearchProvider provider;
    final OrgNode node;

    OrgNodeClickListener(OrgNodeSearchProvider provider, OrgNode node) {
        this.provider = provider;
        this.node = node;
        // Never runs; only keeps a class reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        OrgTreeManager.getInstance().openOrgTreeWithExpandNode(v.getContext(), node.getNodeId());
    }
}
