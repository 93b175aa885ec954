/*
 * Entry in the per-item action menu labelled with the im_chat_forward string. When
 * ListSelectionCallback picks it, refresh hands the item it was built for to the activity
 * presenter's forward call.
 */
package com.nd.module_im.chatfilelist.activity;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.callback.FileListCallback;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.sdp.imapp.fix.Hack;

class ForwardAction implements FileListCallback {
    final ChatFileListActivity_Base activity;
    final TransferItem fileInfo;

    ForwardAction(ChatFileListActivity_Base activity, TransferItem fileInfo) {
        this.activity = activity;
        this.fileInfo = fileInfo;
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return activity.getResources().getString(R.string.im_chat_forward);
    }

    @Override
    public void refresh() {
        activity.presenter.forward(fileInfo);
    }
}
