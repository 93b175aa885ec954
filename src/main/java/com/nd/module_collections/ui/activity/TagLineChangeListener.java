/*
 * Requests a scroll to the bottom of the tag screen each time the flow layout reports a line
 * change.
 */
package com.nd.module_collections.ui.activity;

import com.nd.module_collections.ui.widget.flow.FlowLayout;
import com.nd.sdp.imapp.fix.Hack;

class TagLineChangeListener implements FlowLayout.onLineChangedListener {
    final CollectionsTagActivity activity;

    TagLineChangeListener(CollectionsTagActivity collectionstagactivity) {
        activity = collectionstagactivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLinechange() {
        // The flag must be set before the request, because ScrollRunnable scrolls only while
        // needScrollToBottom is true.
        activity.needScrollToBottom = true;
        activity.requestScrollToBottom();
    }
}
