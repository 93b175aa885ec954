/*
 * Runs the chosen action when a row in the item menu dialog is tapped. The list holds
 * FileListCallback entries in the same order as the dialog rows.
 */
package com.nd.module_im.chatfilelist.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.chatfilelist.callback.FileListCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class ListSelectionCallback implements MaterialDialog.ListCallback {
    final ChatFileListActivity_Base activity;
    final List items;

    ListSelectionCallback(ChatFileListActivity_Base activity, List items) {
        this.activity = activity;
        this.items = items;
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // which is the tapped row's index, and an index at or past the end of items is ignored.
        // Entries are cast one by one, so each must be a FileListCallback.
        if (which < items.size()) {
            ((FileListCallback) items.get(which)).refresh();
        }
    }
}
