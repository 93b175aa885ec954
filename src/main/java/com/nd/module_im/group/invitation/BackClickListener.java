/*
 * Click handler that closes the invitation detail screen: any click runs the detail activity's
 * back handling, as the system back key would.
 */
package com.nd.module_im.group.invitation;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BackClickListener implements View.OnClickListener {
    final GroupInvitationDetailActivity detailActivity;
    BackClickListener(GroupInvitationDetailActivity activity) {
        detailActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final View view) {
        detailActivity.onBackPressed();
    }
}
