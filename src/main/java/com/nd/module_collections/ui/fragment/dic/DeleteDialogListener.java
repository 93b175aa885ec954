/*
 * Handles a long press on a row by showing a confirm dialog with a delete note and OK and cancel
 * buttons. Only the positive button gets a callback, built from this listener and the pressed
 * position, so confirming deletes that row through the presenter and cancelling triggers nothing
 * here.
 */
package com.nd.module_collections.ui.fragment.dic;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_collections.R;
import com.nd.module_collections.ui.adapter.CollectionsDictAdapter;

class DeleteDialogListener implements CollectionsDictAdapter.DictItemLongClickListener {
    final CollectionsDictFragment fragment;

    DeleteDialogListener(CollectionsDictFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(int position, View view) {
        new MaterialDialog.Builder(view.getContext())
                .content(R.string.collections_dict_dialog_delete_note)
                .positiveText(R.string.collections_dict_dialog_ok)
                .negativeText(R.string.collections_dict_dialog_cancel)
                .onPositive(new DeleteConfirmCallback(this, position))
                .show();
    }
}
