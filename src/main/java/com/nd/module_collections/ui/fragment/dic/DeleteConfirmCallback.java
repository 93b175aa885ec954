/*
 * Runs when the delete dialog's positive button is pressed. It asks the fragment's presenter,
 * reached through the owning listener, to delete the favorite at the position captured when the
 * long press opened the dialog.
 */
package com.nd.module_collections.ui.fragment.dic;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteConfirmCallback implements MaterialDialog.SingleButtonCallback {
    final DeleteDialogListener owner;
    final int position;

    DeleteConfirmCallback(DeleteDialogListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        owner.fragment.presenter.deleteFavorite(position);
    }
}
