/*
 * Error callback for the storage permission request started by FileDownloadClickListener. call
 * hands the throwable to printError, which only prints its stack trace, so no message reaches the
 * user.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 文件消息view permission
 * 
 */
class PermissionErrorAction implements Action1<Throwable> {
    final FileDownloadClickListener fileClickListener;

    PermissionErrorAction(FileDownloadClickListener fileClickListener) {
        super();
        this.fileClickListener = fileClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        printError(throwable);
    }

    public void printError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
