/*
 * Error branch of the permission request made by WritePermissionClickListener. It only prints the
 * stack trace, so a failed request neither starts a download nor shows a toast.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class DownloadPermissionErrorAction implements Action1<Throwable> {
    final WritePermissionClickListener parent;

    DownloadPermissionErrorAction(WritePermissionClickListener parent) {
        this.parent = parent;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        logError(throwable);
    }

    /**
     * 错误异常信息的日志输出
     */
    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
