/*
 * Stops group rows of an expandable list from reacting to clicks.
 */
package com.nd.android.store.view.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.nd.sdp.imapp.fix.Hack;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

    final ChangeFragment fragment;


    GroupClickBlocker(ChangeFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Returning true tells ExpandableListView the click is handled, so its default expand or
        // collapse never runs.
        return true;
    }
}
