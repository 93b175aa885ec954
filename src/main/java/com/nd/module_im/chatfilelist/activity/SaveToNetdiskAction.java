/*
 * Entry in the per-item action menu, labelled with the
 * im_chat_person_chat_file_list_saveto_netdisk string. refresh runs when ListSelectionCallback
 * picks this row and acts on the item fixed at construction.
 */
package com.nd.module_im.chatfilelist.activity;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.callback.FileListCallback;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.sdp.imapp.fix.Hack;

class SaveToNetdiskAction implements FileListCallback {
    final ChatFileListActivity_Base activity;
    final TransferItem fileInfo;

    SaveToNetdiskAction(ChatFileListActivity_Base activity, TransferItem fileInfo) {
        this.activity = activity;
        this.fileInfo = fileInfo;
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return activity.getResources().getString(R.string.im_chat_person_chat_file_list_saveto_netdisk);
    }

    @Override
    public void refresh() {
        activity.cancelItem(fileInfo);
    }
}
