/*
 * Routes the base adapter's filter test through matchFilter, so a subclass can override that name.
 * The default still falls back to the base class's text comparison.
 */
package com.nd.module_im.common.widget.pinnedListView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A sectioned adapter whose filter test is {@link #matchFilter}.
 */
public abstract class PinnedHeaderAdapter<T> extends PinnedSectionAdapter<T> {

    public PinnedHeaderAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean matchFilter(T item, CharSequence prefix) {
        // super is required here, because calling matchesFilter would call back into matchFilter
        // without end.
        return super.matchesFilter(item, prefix);
    }

    @Override
    public boolean matchesFilter(T item, CharSequence query) {
        return matchFilter(item, query);
    }
}
