/*
 * Commits typed tag text when the keyboard action is submitted. If addTagFromInput accepts the
 * text, every tag in allTags whose text matches a selected tag view is marked selected in
 * allTagFlowLayout. If it does not, the tags are refreshed instead.
 */
package com.nd.module_collections.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;

class TagEditorActionListener implements TextView.OnEditorActionListener {
    final CollectionsTagActivity activity;

    TagEditorActionListener(CollectionsTagActivity collectionstagactivity) {
        activity = collectionstagactivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Only action code 6 is handled. Any other code returns false so the default handling
        // still runs.
        if (i == 6) {
            // Blank or whitespace-only input is ignored, but the action is still consumed.
            if (activity.tagInput.getEditableText().toString().trim().length() > 0) {
                if (activity.addTagFromInput(activity.tagInput)) {
                    // Gathers the allTags indices that match selected tags. For example, with
                    // allTags a, b, c and selected views c and a, the set is {0, 2}.
                    HashSet hashset = new HashSet();
                    for (int j = 0; j < activity.tagViews.size(); j++) {
                        for (int k = 0; k < activity.allTags.size(); k++) {
                            if (((TextView) activity.tagViews.get(j)).getText().toString().equals(activity.allTags.get(k))) {
                                hashset.add(Integer.valueOf(k));
                            }
                        }

                    }

                    if (activity.allTagFlowLayout != null) {
                        activity.allTagFlowLayout.setSelectedList(hashset);
                    }
                } else {
                    activity.refreshTags();
                }
            }
            // Returns true for action 6 whatever happened to the input.
            return true;
        } else {
            return false;
        }
    }
}
