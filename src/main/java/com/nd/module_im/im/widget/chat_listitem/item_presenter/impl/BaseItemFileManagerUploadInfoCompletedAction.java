/*
 * Rx completion callback for the upload info query. It writes one debug log line and changes no
 * view state.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * Completion handler for the upload info query; only logs.
 */
class BaseItemFileManagerUploadInfoCompletedAction implements Action0 {
    /**
     * Stored at construction but never read by call.
     */
    final BaseItemFileManager manager;

    BaseItemFileManagerUploadInfoCompletedAction(BaseItemFileManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        Log.d("BaseItemFileManager", "query upload info completed");
    }
}
