/*
 * Opens the per-item menu through showItemMenu when a row is long-pressed. Returning true consumes
 * the long press, so no normal click follows it.
 */
package com.nd.module_im.chatfilelist.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.sdp.imapp.fix.Hack;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatFileListActivity_Base activity;

    ItemLongClickListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> listView, View v, int position, long id) {
        // 首先，判断当前项的数据
        int i = position - activity.listView.getHeaderViewsCount();
        if (i < activity.fileAdapter.getCount()) {
            TransferItem fileInfo = activity.fileAdapter.getItemAt(i);
            activity.showItemMenu(fileInfo);
        }

        return true;
    }
}
