package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Single shared entry point for file transfers: the one enum constant creates one uploader and one
 * downloader when the enum is initialised and forwards each request to them. Note the upload call
 * can throw IllegalArgumentException immediately, while a missing download URL is reported through
 * the returned observable.
 */
public enum CSFileTransmitter {
    INSTANCE;

    private CSFileUploader uploader;
    private CSFileDownloader downloader;

    CSFileTransmitter() {
        uploader = new CSFileUploader();
        downloader = new CSFileDownloader();
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<UploadProgress> uploadFile(Uploadable uploadable, Context context) {
        return uploader.upload(uploadable, context);
    }

    public Observable<DownloadProgress> downloadFile(Downloadable downloadable, Context context) {
        return downloader.download(downloadable, context);
    }
}
