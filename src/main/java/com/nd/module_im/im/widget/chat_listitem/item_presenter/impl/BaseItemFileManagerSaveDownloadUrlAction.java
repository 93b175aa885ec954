/*
 * Rx callback run when the session step emits. It writes the url captured at construction into the
 * owning manager's message as an ext value.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Records the download url on the message under a fixed ext key once the session step emits; the
 * emitted string is unused.
 */
class BaseItemFileManagerSaveDownloadUrlAction implements Action1<String> {
    final BaseItemFileManager manager;
    /**
     * Captured when the chain is built; call writes this value and ignores its own argument.
     */
    final String url;

    BaseItemFileManagerSaveDownloadUrlAction(BaseItemFileManager manager, String url) {
        this.manager = manager;
        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String s) {
        // The key must match the one readers of this ext value use.
        this.manager.mMessage.addExtValue("BaseItemFileManager_downloadUrl", this.url, true);
    }
}
