/*
 * Long-press menu Delete action: opens the delete confirmation dialog, then closes the long-press
 * menu.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DeleteClickListener implements View.OnClickListener {
    final CollectionsListFragment fragment;

    DeleteClickListener(CollectionsListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        fragment.showDeleteConfirmDialog();
        // The menu is closed only after the confirm dialog is showing.
        fragment.longClickDialog.dismiss();
    }
}
