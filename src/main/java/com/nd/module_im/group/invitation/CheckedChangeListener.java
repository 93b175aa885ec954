/*
 * Toggles permanent validity on the invitation edit screen by rewriting the activity's day count
 * and its two step buttons.
 */
package com.nd.module_im.group.invitation;

import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final GroupInvitationEditActivity activity;

    CheckedChangeListener(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked stores 0 days and disables both step buttons. Unchecked turns a stored 0 back
        // into 1 before setDays, so a timed invitation never keeps 0 days.
        if (b) {
            activity.days = 0;
            activity.minusButton.setEnabled(false);
            activity.plusButton.setEnabled(false);
        } else {
            if (activity.days == 0) {
                activity.days = 1;
            }
            activity.setDays(activity.days);
        }
    }
}
