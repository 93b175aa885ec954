/*
 * Closes the people search when the toolbar SearchView loses focus with an empty query: the tree
 * view is searched with null to show the whole tree again, and then the search menu item is
 * collapsed.
 */
package com.nd.android.mycontact.activity;

import android.support.v7.widget.SearchView;
import android.view.View;

/**
 * 搜索框失去焦点且没有输入时收起搜索，回到人员树
 */
class SelNodesFocusListener implements View.OnFocusChangeListener {

    final SelNodesActivity activity;

    SelNodesFocusListener(SelNodesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && v instanceof SearchView) {
            CharSequence query = ((SearchView) v).getQuery();
            if (query == null || query.length() == 0) {
                activity.mOrgTreeView.search(null);
                // The null check lets the tree reset happen even when no search menu item is set.
                if (activity.mSearchMenu != null) {
                    activity.mSearchMenu.collapseActionView();
                }
            }
        }
    }
}
