/*
 * Reacts to typing and submits in the search box by toggling the tag-selection mask and running
 * keyword searches through the mask content. A submit, or any non-empty text change, hides the
 * mask and searches for the view's current keyword. Empty text shows either the default content or
 * the mask, depending on the global tag-tips flags. Both handlers return false.
 */
package com.nd.module_collections.ui.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.nd.module_collections.ui.utils.FavoriteTipsUtils;
import com.nd.sdp.imapp.fix.Hack;

class SearchQueryTextListener implements SearchView.OnQueryTextListener {

    final CollectionsSearchActivity activity;

    SearchQueryTextListener(CollectionsSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.maskContent.setSearchMaskVisible(false);
        activity.maskContent.searchKeyword(activity.searchView
                .getKeyWord());
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the box never starts a search; only the two flags choose what is shown.
        if (TextUtils.isEmpty(newText)) {
            // 还没有开始搜索,标签选取提示未显示过
            if (!FavoriteTipsUtils.tagviewEnabled && !FavoriteTipsUtils.tipsShown) {
                activity.maskContent.showDefaultContent();
            } else {
                // 否则显示标签选取界面
                activity.maskContent.setSearchMaskVisible(true);
            }
        } else {
            activity.maskContent.setSearchMaskVisible(false);
            activity.maskContent.searchKeyword(activity.searchView
                    .getKeyWord());
        }
        return false;
    }
}
