/*
 * Toggles a tag from the all-tags list in or out of the activity's selected tags. A tag not yet
 * selected is written into tagInput and added through addTagFromInput. A tag already selected has
 * its matching views removed from selectedTagLayout, tagViews and tagDeleteStates and is unchecked
 * in FavoriteCache, after which the tags are refreshed.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.module_collections.ui.widget.flow.FlowLayout;
import com.nd.module_collections.ui.widget.flow.TagFlowLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class TagClickListener implements TagFlowLayout.OnTagClickListener {
    final CollectionsTagActivity activity;

    TagClickListener(CollectionsTagActivity collectionstagactivity) {
        activity = collectionstagactivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTagClick(View view, int i, FlowLayout flowlayout) {
        // With nothing selected, the tag cannot be a duplicate, so the add path runs without
        // building the name list.
        if (activity.tagViews.size() == 0) {
            activity.tagInput.setText((CharSequence) activity.allTags.get(i));
            activity.addTagFromInput(activity.tagInput);
        } else {
            // Snapshot of the selected tag texts, in the same order as tagViews.
            ArrayList arraylist = new ArrayList();
            for (int j = 0; j < activity.tagViews.size(); j++) {
                arraylist.add(((TextView) activity.tagViews.get(j)).getText().toString());
            }

            if (arraylist.contains(activity.allTags.get(i))) {
                for (int k = 0; k < arraylist.size(); k++) {
                    if (((String) activity.allTags.get(i)).equals(arraylist.get(k))) {
                        activity.selectedTagLayout.removeView((View) activity.tagViews.get(k));
                        // tagViews and tagDeleteStates are parallel lists, so both drop index k
                        // together to keep each view matched to its delete state.
                        activity.tagViews.remove(k);
                        activity.tagDeleteStates.remove(k);
                        FavoriteCache.getInstance().uncheckTag((String) arraylist.get(k));
                    }
                }

                activity.refreshTags();
            } else {
                activity.tagInput.setText((CharSequence) activity.allTags.get(i));
                activity.addTagFromInput(activity.tagInput);
            }
        }
        // Returns false whichever path runs.
        return false;
    }
}
