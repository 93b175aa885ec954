/*
 * Long-pressing the text content tints it and opens the copy dialog when there is text to copy.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

class TextLongClickListener implements View.OnLongClickListener {
    final CollectionsTextDetailActivity activity;

    TextLongClickListener(CollectionsTextDetailActivity collectionstextdetailactivity) {
        activity = collectionstextdetailactivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // The tint is applied even when the text is blank; TextTouchListener resets it on the next
        // touch.
        activity.contentView.setBackgroundResource(R.color.collections_transparent_half);
        if (activity.contentView.getText().toString().toString().trim().length() > 0) {
            activity.initToolbar();
        }
        // Returning true consumes the long press, so the view's own long-press handling does not
        // also run.
        return true;
    }
}
