/*
 * Runs when the long-press menu closes, and clears the list fragment's selection unless the delete
 * confirmation dialog is showing.
 */
package com.nd.module_collections.ui.fragment;

import android.content.DialogInterface;

/**
 * 长按菜单关闭时清除长按选中；转到删除确认时保留选中，由确认框关闭时再清除
 */
class LongClickDismissListener implements DialogInterface.OnDismissListener {
    final CollectionsListFragment fragment;

    LongClickDismissListener(CollectionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The confirmation dialog must already be shown before the menu is dismissed, or the
        // selection is cleared here.
        if (fragment.deleteDialog != null && fragment.deleteDialog.isShowing()) {
            return;
        }
        fragment.clearSelection();
    }
}
