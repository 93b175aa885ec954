/*
 * Error callback for a file chat item's Rx work. It only prints the throwable's stack trace and
 * leaves the item's views and message as they were.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class FileCheckErrorAction implements Action1<Throwable> {
    final ChatItemView_File itemView;

    FileCheckErrorAction(ChatItemView_File itemView) {
        this.itemView = itemView;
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
