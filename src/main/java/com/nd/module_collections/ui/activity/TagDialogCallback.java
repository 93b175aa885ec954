/*
 * Handles the two buttons of the tag screen's confirm dialog. Positive closes the dialog and
 * finishes the activity; negative only closes the dialog, leaving the activity open.
 */
package com.nd.module_collections.ui.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class TagDialogCallback extends MaterialDialog.ButtonCallback {
    final CollectionsTagActivity activity;

    TagDialogCallback(CollectionsTagActivity collectionstagactivity) {
        super();
        activity = collectionstagactivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The isShowing check means a dialog that is already dismissed is not dismissed again.
        if (activity.confirmDialog.isShowing()) {
            activity.confirmDialog.dismiss();
        }
        activity.finish();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        if (activity.confirmDialog.isShowing()) {
            activity.confirmDialog.dismiss();
        }
    }
}
