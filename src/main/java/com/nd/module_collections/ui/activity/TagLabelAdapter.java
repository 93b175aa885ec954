/*
 * Supplies the all-tags flow layout with one inflated text view per tag string from the list it
 * was given.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.flow.FlowLayout;
import com.nd.module_collections.ui.widget.flow.TagAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class TagLabelAdapter extends TagAdapter<String> {
    final CollectionsTagActivity activity;

    TagLabelAdapter(CollectionsTagActivity collectionstagactivity, List list) {
        super(list);
        activity = collectionstagactivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(FlowLayout flowlayout, int i, String s) {
        return createTagView(flowlayout, i, s);
    }

    public View createTagView(FlowLayout flowlayout, int i, String s) {
        // tagContainer is passed as the parent only for layout parameters; with attachToRoot false
        // the view is returned unattached, so the flow layout can add it.
        TextView textview = (TextView) activity.getLayoutInflater().inflate(
                R.layout.collections_item_all_tag_text, activity.tagContainer, false);
        textview.setText(s);
        return textview;
    }
}
