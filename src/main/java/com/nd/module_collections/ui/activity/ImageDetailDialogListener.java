/*
 * Handles the choices of the detail dialog on the image detail screen. Delete and forward dismiss
 * the dialog when present and hand the screen's favorite3 field to the presenter, or show the
 * short "null" tip toast if it is unset. Open dismisses the dialog and asks the presenter to open
 * the screen's imageUrl. Copy and refresh do nothing.
 */
package com.nd.module_collections.ui.activity;

import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;

class ImageDetailDialogListener implements CollectionsDetailDialog.ItemClickLintener {

    final CollectionsImageDetailActivity activity;
    final CollectionsDetailDialog dialog;

    ImageDetailDialogListener(CollectionsImageDetailActivity activity, CollectionsDetailDialog dialog) {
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
        if (activity.favorite3 == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast
                    .LENGTH_SHORT).show();
        } else {
            activity.presenter.deleteFavorite(activity.favorite3);
        }
    }

    @Override
    public void forward() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (activity.favorite3 == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast
                    .LENGTH_SHORT).show();
        } else {
            activity.presenter.forward(activity, activity.favorite3);
        }
    }

    @Override
    public void copy() {

    }

    @Override
    public void open() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Unlike delete and forward, open does not depend on favorite3; it uses only the screen's
        // imageUrl.
        activity.presenter.openImage(activity.imageUrl, activity);
    }

    @Override
    public void refresh() {

    }
}
