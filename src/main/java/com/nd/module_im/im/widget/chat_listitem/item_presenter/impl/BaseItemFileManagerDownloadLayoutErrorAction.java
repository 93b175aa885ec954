/*
 * Rx error callback paired with the download layout lookup: it prints the failure and then puts
 * the manager's item back on the download prepare layout.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * On lookup failure, falls back to the download prepare layout so the item stays actionable.
 */
class BaseItemFileManagerDownloadLayoutErrorAction implements Action1<Throwable> {
    final BaseItemFileManager manager;

    BaseItemFileManagerDownloadLayoutErrorAction(BaseItemFileManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        // Runs after the stack trace is printed, so the failure is logged even if the layout call
        // throws.
        this.manager.showDownloadPrepareLayout();
    }
}
