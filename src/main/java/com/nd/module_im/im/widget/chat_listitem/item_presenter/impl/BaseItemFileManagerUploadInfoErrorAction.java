/*
 * Rx error callback for the upload info query. It logs the throwable as a warning and passes it to
 * the owning manager's upload-failed layout.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Upload info query failure: logs a warning and switches the item to the upload failed layout.
 */
class BaseItemFileManagerUploadInfoErrorAction implements Action1<Throwable> {
    final BaseItemFileManager manager;

    BaseItemFileManagerUploadInfoErrorAction(BaseItemFileManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        Log.w("BaseItemFileManager", "query upload info error", throwable);
        // Logging comes first, so the warning is written even if the layout call throws.
        this.manager.showUploadFailLayout(throwable);
    }
}
