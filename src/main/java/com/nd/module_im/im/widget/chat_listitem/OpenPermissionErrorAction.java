/*
 * Error branch of the permission request made by OpenPermissionClickListener. It only prints the
 * stack trace, so a failed request neither checks the disk nor shows a toast.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class OpenPermissionErrorAction implements Action1<Throwable> {
    final OpenPermissionClickListener parent;

    OpenPermissionErrorAction(OpenPermissionClickListener parent) {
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
     * 输出异常信息的日志
     */
    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
