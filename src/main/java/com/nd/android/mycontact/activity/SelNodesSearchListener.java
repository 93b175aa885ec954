/*
 * Links the toolbar SearchView to the people tree. A submitted query is searched in mOrgTreeView.
 * A change to null or empty text passes that text on so the full tree comes back, and typing that
 * is not empty runs no search until submit.
 */
package com.nd.android.mycontact.activity;

import android.support.v7.widget.SearchView;

/**
 * 工具栏搜索框：提交时在人员树中搜索，清空时回到树
 */
class SelNodesSearchListener implements SearchView.OnQueryTextListener {

    final SelNodesActivity activity;

    SelNodesSearchListener(SelNodesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.mOrgTreeView.search(query);
        // Returning true marks the event as handled, so SearchView takes no default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText == null || newText.isEmpty()) {
            activity.mOrgTreeView.search(newText);
        }
        return true;
    }
}
