/*
 * Turns a row tap in the activity's list view into a handleItemClick call with that row's
 * TransferItem. Each subclass then decides whether to open, return or ignore it.
 */
package com.nd.module_im.chatfilelist.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.sdp.imapp.fix.Hack;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ChatFileListActivity_Base activity;

    ItemClickListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
        // The position counts header rows, so they are subtracted to get the adapter index. With 1
        // header and 5 items, position 6 gives index 5, which is not below 5, so a tap past the
        // last item is ignored.
        int i = position - activity.listView.getHeaderViewsCount();
        if (i < activity.fileAdapter.getCount()) {
            TransferItem file = activity.fileAdapter.getItemAt(i);
            activity.handleItemClick(file);
        }
    }
}
