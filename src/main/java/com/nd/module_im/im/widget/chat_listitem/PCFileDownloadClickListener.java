/*
 * Uploads a PC file item's stream message, but only while the network is available. Without a
 * network it shows a "network not working" toast and returns. The message is fixed when the
 * listener is built, not read from the view at click time.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.StreamMessageImpl;
import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * 文件下载点击处理监听器
 *
 */
class PCFileDownloadClickListener implements View.OnClickListener {
    final StreamMessageImpl impl;
    final ChatItemView_PCFile file;

    PCFileDownloadClickListener(ChatItemView_PCFile chatItemView_pcFile, StreamMessageImpl streamMessageImpl) {
        file = chatItemView_pcFile;
        impl = streamMessageImpl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The network check comes before the upload, so no upload starts while offline.
        if (!NetWorkUtils.isNetworkAvaiable(file.getContext())) {
            ToastUtils.display(file.getContext(), R.string.im_chat_net_not_work);
            return ;
        }
        file.uploadToServer(impl);
    }
}
