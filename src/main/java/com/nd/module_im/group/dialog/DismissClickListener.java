/*
 * Click handler for the level-upgrade dialog's confirm button; dismissing runs that dialog's
 * overridden dismiss, which also starts the level-ID reset.
 */
package com.nd.module_im.group.dialog;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DismissClickListener implements View.OnClickListener {

    final GroupLevelUpgradeDialog dialog;

    DismissClickListener(GroupLevelUpgradeDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
