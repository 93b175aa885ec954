/*
 * Gives the quick reply screen's add button two roles depending on the activity's state. In
 * EDIT_STATE it deletes the selected replies; otherwise it adds a new one.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.imapp.fix.Hack;

class QuickReplyAddClickListener implements View.OnClickListener {
    final QuickReplyAcitivty activity;

    QuickReplyAddClickListener(QuickReplyAcitivty acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from views with other ids are ignored.
        if (id == R.id.btn_add) {
            if (activity.state == QuickReplayItemView.ItemState.EDIT_STATE) {
                activity.deleteSelected();
            } else {
                activity.addReply();
            }
        }

    }
}
