/*
 * Finishes the search activity when the SearchView's close button is pressed.
 */
package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

class SearchCloseListener implements SearchView.OnCloseListener {

    final SearchActivity activity;

    SearchCloseListener(SearchActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onClose() {
        activity.finish();
        // Returning true overrides the SearchView's default close handling, so the view does not
        // clear its text and collapse.
        return true;
    }
}
