/*
 * Error callback for a file item's Rx streams: call passes the throwable to printError, which
 * prints its stack trace.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 文件消息view
 * 
 */
class FileErrorAction implements Action1<Throwable> {
    final ChatItemView_File fileView;

    FileErrorAction(ChatItemView_File fileView) {
        super();
        this.fileView = fileView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        printError(throwable);
    }

    public void printError(Throwable throwable) {
        // A null throwable would throw NullPointerException here.
        throwable.printStackTrace();
    }
}
