/*
 * Turns a tap on a search-result row into its TransferItem and hands it to the activity's click
 * handling.
 */
package com.nd.module_im.chatfilelist.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.sdp.imapp.fix.Hack;

class ListItemClickListener implements AdapterView.OnItemClickListener{

    final ChatFileListActivity_Base activity;

    ListItemClickListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position counts header views, so subtracting them gives the adapter index; with
        // one header, tapping position 1 maps to item 0.
        position = position - activity.searchListView.getHeaderViewsCount();
        // Footer rows give an index at or past the adapter count, so they are ignored.
        if (position < activity.searchAdapter.getCount()) {
            TransferItem item = activity.searchAdapter.getTransferItem(position);
            activity.handleItemClick(item);
        }
    }

}
