/*
 * Turns search bar events into tree view actions. An empty query shows the empty-search text. A
 * non-empty query hides the mask, restarts paging and searches unless the search was cancelled.
 * Cancel hides the keyboard and the mask, marks the search cancelled and refreshes the view.
 */
package com.nd.android.mycontact.view;

import android.text.TextUtils;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.sdp.imapp.fix.Hack;

class SearchBarListener implements SearchBarWidget.SearchListener {
    final OrgTreeView treeView;

    SearchBarListener(OrgTreeView treeView) {
        this.treeView = treeView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSearch(String text) {
        if (TextUtils.isEmpty(text)) {
            treeView.showSearchEmptyText();
        } else {
            if (treeView.mMaskLayer.isLayerShowing()) {
                treeView.mMaskLayer.hideLayer();
            }

            // Each new query starts again from page zero.
            treeView.currrentPage = 0;
            // onCancel sets isSearchCancel and MaskListener.onEditState clears it, so a query that
            // arrives after a cancel is ignored until editing resumes.
            if (!treeView.isSearchCancel) {
                treeView.doSearch(text);
            }
        }
    }

    @Override
    public void onCancel() {
        CommonUtil.hideSoftInput(treeView.getContext(),treeView.searchBarWidget);
        if (treeView.mMaskLayer.isLayerShowing()) {
            treeView.mMaskLayer.hideLayer();
        }
        treeView.isSearchCancel = true;
        treeView.refleshCancel();
    }
}
