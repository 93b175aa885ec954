/*
 * Forwards list item clicks to the select screen, subtracting one from the position before calling
 * selectItem.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.imapp.fix.Hack;

class SelectItemClickListener implements AdapterView.OnItemClickListener {

    final CollectionsSelectActivity activity;

    SelectItemClickListener(CollectionsSelectActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 becomes item 0, and a click at position 0 passes -1.
        activity.selectItem(position - 1);
    }
}
