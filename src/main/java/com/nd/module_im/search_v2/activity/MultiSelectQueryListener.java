/*
 * Sends each change of the search box text to the multi-select activity's search fragment.
 * Submitting the query adds nothing.
 */
package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

class MultiSelectQueryListener implements SearchView.OnQueryTextListener {

    final MultiSelectContactActivity activity;

    MultiSelectQueryListener(MultiSelectContactActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.searchFragment.search(newText);
        // Returning true reports the text change as handled by this listener.
        return true;
    }
}
