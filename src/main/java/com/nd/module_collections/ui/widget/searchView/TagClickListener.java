/*
 * Responds to taps on the tag flow layout by toggling the tapped tag's text in the panel's
 * selected list. It reports the change as a normal TagWrap to the panel's type listener and then
 * requests a search. Nothing changes while the panel has no type listener.
 */
package com.nd.module_collections.ui.widget.searchView;

import android.view.View;

import com.nd.module_collections.ui.widget.flow.FlowLayout;
import com.nd.module_collections.ui.widget.flow.TagFlowLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class TagClickListener implements TagFlowLayout.OnTagClickListener {
    final SearchMaskContent content;
    final List tags;

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Without a type listener, even the selection list stays untouched.
        if (content.onTypeChangedListener != null) {
            String tag = (String) tags.get(position);
            if (!content.mSelectTagList.contains(tag)) {
                content.mSelectTagList.add(tag);
                // The added wrapper carries the tag's position, so changeTypeState can later clear
                // that position in the flow layout.
                content.onTypeChangedListener.onTypeAdd(new TagWrap(tag, position, TagWrap.TYPE_NORMAL));
                if (content.onSearchListener != null) {
                    content.onSearchListener.onSearch();
                }
            } else {
                content.mSelectTagList.remove(tag);
                // The removal wrapper has no position. Its index stays -1.
                content.onTypeChangedListener.onTypeRemoved(new TagWrap(tag, TagWrap.TYPE_NORMAL));
                if (content.onSearchListener != null) {
                    content.onSearchListener.onSearch();
                }
            }
        }
        // Returns false for every tap, added or removed.
        return false;
    }

    TagClickListener(SearchMaskContent maskContent, List list) {
        super();
        content = maskContent;
        tags = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
