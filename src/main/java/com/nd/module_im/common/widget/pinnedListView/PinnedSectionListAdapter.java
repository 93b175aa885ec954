package com.nd.module_im.common.widget.pinnedListView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A sectioned adapter of rows of any type.
 */
public abstract class PinnedSectionListAdapter extends PinnedSectionAdapter<Object> {

    public PinnedSectionListAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
