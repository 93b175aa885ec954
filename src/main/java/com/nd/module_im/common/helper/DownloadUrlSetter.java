/*
 * An RxJava callback that, whenever it is invoked, stores the download URL fixed at construction
 * as an extension value on the message under the key BaseItemFileManager_downloadUrl.
 */
package com.nd.module_im.common.helper;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class DownloadUrlSetter implements Action1<String> {
    final AudioPlayHelper refresher;
    final ISDPMessage message;
    final String downloadUrl;

    DownloadUrlSetter(AudioPlayHelper refresher, ISDPMessage message, String downloadUrl) {
        this.refresher = refresher;
        this.message = message;
        this.downloadUrl = downloadUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String fileId) {
        saveDownloadUrl(fileId);
    }

    /**
     * The fileId argument is ignored, so the value written is always the constructor's
     * downloadUrl, whatever id arrives.
     */
    public void saveDownloadUrl(String fileId) {
        message.addExtValue("BaseItemFileManager_downloadUrl", downloadUrl, true);
    }
}
