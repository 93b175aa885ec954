/*
 * Handles the delete key in the search text. When the cursor is inside the tag prefix, it blocks
 * the deletion. When the cursor sits right after the prefix, it removes the last tag as a whole
 * through removeType, which rebuilds the text and tells the listener.
 */
package com.nd.module_collections.ui.widget.searchView;

import android.view.KeyEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchKeyListener implements View.OnKeyListener {
    final CollectionsSearchView searchView;

    SearchKeyListener(CollectionsSearchView searchView) {
        super();
        this.searchView = searchView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled, so each press is acted on once.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 光标在tag内部时不允许删除
            if (searchView.mSearchSrcTextView.getSelectionStart() < searchView.getLastTypeTagIndex()) {
                return true;
            }
            // 光标紧跟最后一个tag时整体删除该tag
            if (searchView.mSearchSrcTextView.getSelectionStart() == searchView.getLastTypeTagIndex() && searchView.mTagList != null && !searchView.mTagList.isEmpty()) {
                if (searchView.mTagList != null && !searchView.mTagList.isEmpty()) {
                    TagWrap tagwrap = (TagWrap) searchView.mTagList.get(searchView.mTagList.size() - 1);
                    // Strips the trailing separator because removeType appends one again before
                    // matching. For example, "Link " becomes "Link", then "Link " again inside
                    // removeType.
                    tagwrap.setTag(tagwrap.getTag().substring(0, tagwrap.getTag().lastIndexOf(CollectionsSearchView.tag_separate)));
                    searchView.removeType(tagwrap, true);
                }
                // The key is consumed even when removal happens, so the default backspace does not
                // also remove a character.
                return true;
            }
        }
        return false;
    }
}
