/*
 * Two-tap removal for a selected tag view: the first tap marks it for deletion, the second removes
 * it.
 */
package com.nd.module_collections.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

class TagViewClickListener implements View.OnClickListener {
    final CollectionsTagActivity activity;
    final TextView tagView;

    TagViewClickListener(CollectionsTagActivity collectionstagactivity, TextView textview) {
        activity = collectionstagactivity;
        tagView = textview;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The index into tagViews also indexes tagDeleteStates, because the two lists are kept
        // parallel.
        int i = activity.tagViews.indexOf(tagView);
        if (!((Boolean) activity.tagDeleteStates.get(i)).booleanValue()) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.collections_code_picture_icon_close_normal);
            // The left bound of 2 makes the icon 2 pixels narrower than its minimum width, for
            // example 28 wide when the minimum is 30.
            drawable.setBounds(2, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tagView.setCompoundDrawables(null, null, drawable, null);
            tagView.setBackgroundResource(R.drawable.collections_tag_shape_label_del);
            tagView.setTextColor(activity.getResources().getColor(R.color.color7));
            activity.tagDeleteStates.set(i, Boolean.valueOf(true));
        } else {
            activity.removeTag(tagView.getText().toString());
            activity.selectedTagLayout.removeView(tagView);
            // The view is dropped from tagViews and tagDeleteStates at the same index so the two
            // lists stay aligned before refreshTags runs.
            activity.tagViews.remove(i);
            activity.tagDeleteStates.remove(i);
            activity.refreshTags();
        }
    }
}
