/*
 * Turns a long press on a search-result row into its TransferItem and asks the activity to show
 * that item's menu.
 */
package com.nd.module_im.chatfilelist.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.sdp.imapp.fix.Hack;

class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ChatFileListActivity_Base activity;

    ListItemLongClickListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are subtracted so the position becomes an adapter index; with two headers,
        // position 3 maps to item 1.
        position = position - activity.searchListView.getHeaderViewsCount();
        if (position < activity.searchAdapter.getCount()) {
            TransferItem item = activity.searchAdapter.getTransferItem(position);
            activity.showItemMenu(item);
        }
        // Returning true marks the long press as consumed, even when no row matched, so no
        // ordinary click follows it.
        return true;
    }

}
