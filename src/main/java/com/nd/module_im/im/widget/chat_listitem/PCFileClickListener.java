/*
 * On click, reads the item view's bound data as a stream message and passes it to the view's
 * upload method, with no network check.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.StreamMessageImpl;

/**
 * 文件直接点击处理监听器
 *
 */
class PCFileClickListener implements View.OnClickListener {
    final ChatItemView_PCFile file;

    PCFileClickListener(ChatItemView_PCFile chatItemView_pcFile) {
        file = chatItemView_pcFile;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Throws ClassCastException if the bound message is not a StreamMessageImpl.
        StreamMessageImpl impl = (StreamMessageImpl) file.getData();
        file.uploadToServer(impl);
    }
}
