/*
 * Adapter that turns each string in the panel's tag list into a TextView for the flow layout,
 * using one item layout for every tag.
 */
package com.nd.module_collections.ui.widget.searchView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.flow.FlowLayout;
import com.nd.module_collections.ui.widget.flow.TagAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class TagTextAdapter extends TagAdapter {
    final SearchMaskContent content;

    @Override
    public View getView(FlowLayout parent, int position, Object item) {
        // Items are assumed to be Strings, as setTagsData supplies a List<String>.
        return createTagView(parent, position, (String) item);
    }

    public View createTagView(FlowLayout parent, final int position, String tagString) {
        // Uses the panel's flow layout as parent for layout parameters without attaching, so the
        // flow layout adds the view itself.
        TextView tv = (TextView) LayoutInflater.from(content.getContext()).inflate(R.layout.collections_item_all_tag_text, content.mTagFlowLayout, false);
        tv.setText(tagString);
        return tv;
    }

    TagTextAdapter(SearchMaskContent maskContent, List list) {
        super(list);
        content = maskContent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
