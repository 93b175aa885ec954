/*
 * Rx callback that forwards each transmit task update to the owning BaseItemFileManager, which
 * lays out the item's upload state from it.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;

import rx.functions.Action1;

/**
 * Shows upload progress for a transmit task.
 */
class BaseItemFileManagerUploadInfoAction implements Action1<ITransmitTaskInfo> {
    final BaseItemFileManager manager;

    BaseItemFileManagerUploadInfoAction(BaseItemFileManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs once per emitted update, so the upload layout is refreshed with every progress value
     * the query delivers.
     */
    @Override
    public void call(ITransmitTaskInfo iTransmitTaskInfo) {
        // The cast throws ClassCastException if the emitted task info is not an IUploadTaskInfo.
        this.manager.showUploadLayoutByTransmitInfo((IUploadTaskInfo) iTransmitTaskInfo);
    }
}
