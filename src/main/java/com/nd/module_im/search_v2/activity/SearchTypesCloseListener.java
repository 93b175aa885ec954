/*
 * Finishes the search types activity when the SearchView's close button is pressed.
 */
package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

class SearchTypesCloseListener implements SearchView.OnCloseListener {

    final SearchTypesActivity activity;

    SearchTypesCloseListener(SearchTypesActivity activity) {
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
        // True overrides the SearchView's default of clearing the field and collapsing, since the
        // activity is being closed.
        return true;
    }
}
