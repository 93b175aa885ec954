/*
 * Clear-button behaviour for the search screen. With text in the search box, it resets the mask
 * content and the search view and empties the box; with an empty box, it closes the screen.
 */
package com.nd.module_collections.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchClearClickListener implements View.OnClickListener {

    final CollectionsSearchActivity activity;

    SearchClearClickListener(CollectionsSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.searchView
                .getSearchEditText().getText().toString())) {
            activity.maskContent.resetSearch();
            activity.searchView.reset();
            activity.searchView.getSearchEditText().setText("");
        } else {
            activity.finish();
        }
    }
}
