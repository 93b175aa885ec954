package com.nd.module_im.common.widget.pinnedListView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A sectioned adapter of rows of any type.
 */
@SuppressWarnings("rawtypes")
public abstract class PinnedSectionListAdapter extends PinnedSectionAdapter {

    /**
     * Nothing is set up here; all behaviour comes from PinnedSectionAdapter.
     */
    public PinnedSectionListAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
