/*
 * Mirrors the flow layout's current selection into the activity's selectedPositions.
 */
package com.nd.module_collections.ui.activity;

import com.nd.module_collections.ui.widget.flow.TagFlowLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Set;

class TagSelectListener implements TagFlowLayout.OnSelectListener {
    final CollectionsTagActivity activity;

    TagSelectListener(CollectionsTagActivity collectionstagactivity) {
        activity = collectionstagactivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelected(Set<Integer> set) {
        // Clearing before addAll makes selectedPositions equal the latest set, so positions that
        // were deselected do not linger.
        activity.selectedPositions.clear();
        activity.selectedPositions.addAll(set);
    }
}
