/*
 * Click handler that, on any click of the view it is set on, calls initData on the OrgTreeView it
 * was given when built.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class RetryListener implements View.OnClickListener {
    final OrgTreeView treeView;

    RetryListener(OrgTreeView treeView) {
        this.treeView = treeView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Runs the full tree load again.
        treeView.initData();
    }
}
