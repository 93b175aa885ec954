/*
 * Handles clicks on the edit screen's day stepper and policy radios, writing results back through
 * setDays and setPolicy.
 */
package com.nd.module_im.group.invitation;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;

class PolicyClickListener implements View.OnClickListener {

    final GroupInvitationEditActivity activity;

    PolicyClickListener(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.equals(activity.minusButton)) {
                // Days are clamped to 1..7. From 1, minus stays at 1; from 7, plus stays at 7;
                // from 6, plus gives 7.
                int days = activity.days - 1;
                days = days < 1 ? 1 : days;
                activity.setDays(days);
            } else if (view.equals(activity.plusButton)) {
                int days = activity.days + 1;
                days = days > 7 ? 7 : days;
                activity.setDays(days);
            } else if (view.equals(activity.withConditionRadio)) {
                activity.setPolicy(GroupInvitationPolicy.BY_REQUEST);
            } else if (view.equals(activity.unlimitedRadio)) {
                activity.setPolicy(GroupInvitationPolicy.ALLOW_ALL_INVITEE);
            }
        }
    }
}
