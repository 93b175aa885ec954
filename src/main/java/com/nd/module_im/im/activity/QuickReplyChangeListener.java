/*
 * Applies drag and tap events from the quick reply list to the activity. A move reorders the reply
 * list, marks it as needing a save and refreshes the adapter. A tap toggles selection only in
 * EDIT_STATE.
 */
package com.nd.module_im.im.activity;

import com.nd.module_im.im.widget.ListFloatDragger;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.imapp.fix.Hack;

class QuickReplyChangeListener implements ListFloatDragger.DragCallback {
    final QuickReplyAcitivty activity;

    QuickReplyChangeListener(QuickReplyAcitivty acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Dropping an item where it started changes nothing and leaves needSave as it was.
        if (fromPosition != toPosition) {
            activity.needSave = true;
            activity.replies.move(fromPosition, toPosition);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Taps outside the reply list's bounds, such as position -1, are ignored.
        if (position >= 0 && position < activity.replies.size()) {
            if (QuickReplayItemView.ItemState.EDIT_STATE == activity.state) {
                activity.adapter.toggleSelection(position);
                activity.updateCounts();
            }
        }
    }
}
