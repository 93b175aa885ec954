/*
 * Reacts to the search bar entering edit mode by masking the area below the bar and clearing the
 * tree view's search-cancelled flag.
 */
package com.nd.android.mycontact.view;

import com.nd.sdp.imapp.fix.Hack;

class MaskListener implements SearchBarWidget.SearchBarStateListener {
    final OrgTreeView treeView;

    MaskListener(OrgTreeView treeView) {
        this.treeView = treeView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEditState() {
        // This check stops a repeated edit-state callback from laying a second mask.
        if (!treeView.mMaskLayer.isLayerShowing()) {
            treeView.mMaskLayer.maskLayoutBelow(treeView.searchBarWidget, 10);
        }

        treeView.isSearchCancel = false;
    }

    @Override
    public void onViewState() {

    }

}
