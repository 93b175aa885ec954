/*
 * Click handler that leaves search mode on its tree view by stopping that view's search bar
 * widget.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class CancelSearchListener implements View.OnClickListener {
    final OrgTreeView treeView;

    CancelSearchListener(OrgTreeView treeView) {
        this.treeView = treeView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        treeView.searchBarWidget.stop();
    }
}
