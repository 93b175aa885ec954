/*
 * Mirrors type tags picked in the mask content into the search view, reached through the parent
 * runnable's activity. An added tag is added to the view, and a removed one is removed with the
 * flag set to false.
 */
package com.nd.module_collections.ui.activity;

import com.nd.module_collections.ui.widget.searchView.SearchMaskContent;
import com.nd.module_collections.ui.widget.searchView.TagWrap;
import com.nd.sdp.imapp.fix.Hack;

class SearchTypeChangeListener implements SearchMaskContent.OnTypeChangedListener {

    final SearchSetupRunnable parent;

    SearchTypeChangeListener(SearchSetupRunnable parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTypeAdd(TagWrap tag) {
        parent.activity.searchView.addType(tag);
    }

    @Override
    public void onTypeRemoved(TagWrap tag) {
        parent.activity.searchView.removeType(tag, false);
    }
}
