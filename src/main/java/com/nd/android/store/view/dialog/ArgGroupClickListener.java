/*
 * Consumes every group click on the attribute list by returning true, so ExpandableListView never
 * collapses or expands a group itself; ArgumentDialog expands all groups once and they stay open.
 */
package com.nd.android.store.view.dialog;

import android.view.View;
import android.widget.ExpandableListView;

import com.nd.sdp.imapp.fix.Hack;

class ArgGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ArgumentDialog argDialog;

    ArgGroupClickListener(ArgumentDialog dialog) {
        this.argDialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
