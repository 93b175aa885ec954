/*
 * Handles the delete and forward choices of the detail dialog on the file detail screen. Each one
 * dismisses the dialog when present, then passes the screen's favorite2 field to the presenter's
 * deleteFavorite or forward call. If favorite2 is not set, it shows the short "null" tip toast
 * instead. Unlike the audio variant, no player is stopped first, and copy, open and refresh do
 * nothing.
 */
package com.nd.module_collections.ui.activity;

import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;

class FileDetailDialogListener implements CollectionsDetailDialog.ItemClickLintener {

    final CollectionsFileDetailActivity activity;
    final CollectionsDetailDialog dialog;

    FileDetailDialogListener(CollectionsFileDetailActivity activity, CollectionsDetailDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void delete() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Checked only after dismissing, so the dialog closes even when there is nothing to
        // delete.
        if (activity.favorite2 == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast
                    .LENGTH_SHORT).show();
        } else {
            activity.presenter.deleteFavorite(activity.favorite2);
        }
    }

    @Override
    public void forward() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (activity.favorite2 == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast
                    .LENGTH_SHORT).show();
        } else {
            activity.presenter.forward(activity, activity.favorite2);
        }
    }

    @Override
    public void copy() {

    }

    @Override
    public void open() {

    }

    @Override
    public void refresh() {

    }
}
