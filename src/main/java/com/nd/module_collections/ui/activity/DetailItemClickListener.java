/*
 * Handles the text detail screen's more-options dialog. forward and delete both close the dialog
 * first, then send the activity's favorite4 to its presenter, or show a short toast when favorite4
 * is null.
 */
package com.nd.module_collections.ui.activity;

import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;

class DetailItemClickListener implements CollectionsDetailDialog.ItemClickLintener {
    final CollectionsTextDetailActivity activity;
    final CollectionsDetailDialog dialog;

    DetailItemClickListener(CollectionsTextDetailActivity collectionstextdetailactivity, CollectionsDetailDialog collectionsdetaildialog) {
        activity = collectionstextdetailactivity;
        dialog = collectionsdetaildialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void forward() {
        // Dismissing first means the dialog is gone before any toast or presenter work starts.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (activity.favorite4 == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast.LENGTH_SHORT).show();
        } else {
            activity.presenter.forward(activity, activity.favorite4);
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void delete() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (activity.favorite4 == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast.LENGTH_SHORT).show();
        } else {
            // The presenter receives only the favorite; this listener does not finish the
            // activity.
            activity.presenter.deleteFavorite(activity.favorite4);
        }
    }

    @Override
    public void open() {
    }

    @Override
    public void copy() {
    }
}
