/*
 * Rx callback for a file item that receives a Pair of a Boolean and a File and passes it on to
 * onDownloadResult. It keeps the ChatItemView_File it was made for.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.functions.Action1;

/**
 * 文件消息view
 * 
 */
class DownloadResultAction implements Action1<android.util.Pair<Boolean, File>> {
    /** 文件消息view */
    final ChatItemView_File fileView;

    DownloadResultAction(ChatItemView_File fileView) {
        super();
        this.fileView = fileView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(android.util.Pair<Boolean, File> booleanFilePair) {
        onDownloadResult(booleanFilePair);
    }

    public void onDownloadResult(android.util.Pair<Boolean, File> booleanFilePair) {
    }
}
