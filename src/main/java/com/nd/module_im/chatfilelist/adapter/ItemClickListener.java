/*
 * Handles clicks for FileListAdapter rows by reading a row position from the clicked view and
 * reporting that row's item to the adapter's actionListener. It keeps no state beyond the adapter
 * reference, so one instance can serve every row.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.view.View;

import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The download button of a file row: hands the row's item (its position is the button's tag) to
 * the adapter's action listener.
 */
class ItemClickListener implements View.OnClickListener {
    final FileListAdapter adapter;

    ItemClickListener(FileListAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Integer) || adapter.actionListener == null) {
            return;
        }
        int position = (Integer) tag;
        // A stale tag past the end is ignored rather than read. For example, a tag of 5 when the
        // list now has 3 items is dropped.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        TransferItem item = adapter.getItemAt(position);
        adapter.actionListener.onItemAction(item);
    }
}
