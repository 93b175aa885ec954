/*
 * Closes the list fragment's delete confirmation dialog when the user cancels; the fragment's
 * selection is left untouched here.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;

/**
 * 取消删除：关闭确认框
 */
class DeleteCancelClickListener implements View.OnClickListener {
    final CollectionsListFragment fragment;

    DeleteCancelClickListener(CollectionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteDialog.dismiss();
    }
}
