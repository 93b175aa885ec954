/*
 * When a type tag is removed from the search view, passes that tag to the mask content's
 * changeTypeState, keeping the mask's tag state in step with the view.
 */
package com.nd.module_collections.ui.activity;

import com.nd.module_collections.ui.widget.searchView.CollectionsSearchView;
import com.nd.module_collections.ui.widget.searchView.TagWrap;
import com.nd.sdp.imapp.fix.Hack;

class SearchTagRemoveListener implements CollectionsSearchView.OnTypeChangedListener {

    final CollectionsSearchActivity activity;

    SearchTagRemoveListener(CollectionsSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTypeTagRemove(TagWrap tag) {
        activity.maskContent.changeTypeState(tag);
    }
}
