/*
 * Drives the tag screen's live search and confirm button from the tag input. Each change notifies
 * the activity, stores the text in inputText, and either hides the results or filters allTags
 * against it. The skipSearch flag suppresses filtering for a single change.
 */
package com.nd.module_collections.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class TagSearchWatcher implements TextWatcher {
    final CollectionsTagActivity activity;

    TagSearchWatcher(CollectionsTagActivity collectionstagactivity) {
        activity = collectionstagactivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        activity.onSearchTextChanged();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.inputText = editable.toString();
        if (TextUtils.isEmpty(activity.inputText)) {
            // With empty input the confirm button stays enabled only if the activity has unsaved
            // changes.
            if (!activity.hasChanges && activity.confirmButton != null) {
                activity.confirmButton.setEnabled(false);
            }
            activity.setSearchResultVisible(false);
        } else {
            if (activity.confirmButton != null) {
                activity.confirmButton.setEnabled(true);
            }
            // A set skipSearch skips filtering once and is cleared just below, so the next change
            // filters again.
            if (!activity.skipSearch) {
                ArrayList arraylist = new ArrayList();
                for (String tag : activity.allTags) {
                    // Each tag is decoded through EmotionManager at the input's text size for both
                    // size arguments, so matching uses the decoded text rather than the stored
                    // string.
                    CharSequence charsequence = EmotionManager.getInstance().decode(tag, (int) activity.tagInput
                            .getTextSize(), (int) activity.tagInput.getTextSize());
                    if (CommonUtils.containsPattern(charsequence, activity.inputText)) {
                        arraylist.add(tag);
                    }
                }

                activity.showSearchResult(arraylist, activity.inputText);
            }
            activity.skipSearch = false;
        }
    }
}
