/*
 * Error callback bound to an AudioDownloadClickListener. It prints the throwable's stack trace and
 * does nothing else, so the user gets no message about the failure.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorPrintAction implements Action1<Throwable> {
    final AudioDownloadClickListener owner;

    ErrorPrintAction(AudioDownloadClickListener owner) {
        this.owner = owner;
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
     * 错误信息日志打印
     */
    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
