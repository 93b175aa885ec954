/*
 * Forwards every change of the search text of PspListActivity, and every submit, to its
 * onQueryChanged, so the list follows the text as it is typed. Both callbacks return true, telling
 * the SearchView that the event is handled, so it takes no default action of its own.
 */
package com.nd.module_im.psp.ui.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The search text of the account list changed
 */
class PspListQueryTextListener implements SearchView.OnQueryTextListener {
    final PspListActivity activity;

    PspListQueryTextListener(PspListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.onQueryChanged(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.onQueryChanged(newText);
        return true;
    }
}
