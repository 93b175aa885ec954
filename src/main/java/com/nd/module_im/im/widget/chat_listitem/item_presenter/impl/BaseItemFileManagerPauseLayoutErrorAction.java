/*
 * Rx error callback for the paused-layout lookup. The manager field is set but never read, and
 * call only prints the throwable's stack trace.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Error handler that only prints the stack trace; nothing else reacts to the failure.
 */
class BaseItemFileManagerPauseLayoutErrorAction implements Action1<Throwable> {
    final BaseItemFileManager manager;

    BaseItemFileManagerPauseLayoutErrorAction(BaseItemFileManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
