/*
 * Resets the text detail content's background on every touch, clearing the tint set by a long
 * press.
 */
package com.nd.module_collections.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

class TextTouchListener implements View.OnTouchListener {
    final CollectionsTextDetailActivity activity;

    TextTouchListener(CollectionsTextDetailActivity collectionstextdetailactivity) {
        activity = collectionstextdetailactivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        activity.contentView.setBackgroundResource(R.color.collections_bg_color_transparent);
        // Returning false leaves the event unconsumed, so the view can still handle it, including
        // for selection, links and long press.
        return false;
    }
}
