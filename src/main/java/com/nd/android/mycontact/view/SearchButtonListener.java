/*
 * Click handler that runs the tree view's current search text again, using its page size and
 * current page and passing true as the final flag.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchButtonListener implements View.OnClickListener {
    final OrgTreeView treeView;

    SearchButtonListener(OrgTreeView treeView) {
        this.treeView = treeView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        treeView.doSearch(treeView.currrentText, treeView.sPageNum, treeView.currrentPage, true);
    }
}
