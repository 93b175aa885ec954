/*
 * Clears focus from the text detail content view when the copy dialog is dismissed.
 */
package com.nd.module_collections.ui.activity;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class TextDismissListener implements DialogInterface.OnDismissListener {
    final CollectionsTextDetailActivity activity;

    TextDismissListener(CollectionsTextDetailActivity collectionstextdetailactivity) {
        activity = collectionstextdetailactivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        // Runs for every dismissal, whether by copying, an outside touch or onResume.
        activity.contentView.clearFocus();
    }
}
