/*
 * Connects the SearchView to SelectMemberActivity's search fragment through the activity's
 * package-visible mSearchFragment field.
 */
package com.nd.module_im.group.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Forwards every text change in the search view to the search fragment, so results follow each
 * keystroke.
 */
class SelectMemberActivityQueryTextListener implements SearchView.OnQueryTextListener {

    SelectMemberActivityQueryTextListener(SelectMemberActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the search view's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // The field is read on every change, so it must have been set in onCreate. Clearing the
        // text sends an empty string.
        activity.mSearchFragment.search(s);
        // True marks the change as handled here.
        return true;
    }



    final SelectMemberActivity activity;

}
