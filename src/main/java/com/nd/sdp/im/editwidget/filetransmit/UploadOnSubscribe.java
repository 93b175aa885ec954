/*
 * Performs the upload when an UploadStarter's observable is subscribed: it builds the upload
 * entity from the Uploadable and session, wraps the subscriber in an UploadRequestListener keyed
 * by the entity's upload path, and hands both to ContentService.doUploadFile. Progress and
 * completion arrive through the listener; only an exception thrown by the start call itself is
 * reported here.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.util.Log;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class UploadOnSubscribe implements Observable.OnSubscribe {

    final UploadStarter starter;
    final CSSession session;

    UploadOnSubscribe(UploadStarter starter, CSSession session) {
        this.starter = starter;
        this.session = session;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        startUpload((Subscriber) o);
    }

    public void startUpload(Subscriber<? super UploadProgress> subscriber) {
        final ContentServiceUploadEntity entity = starter.uploader.buildUploadEntity(starter.uploadable, session);

        final UploadProgress uploadProgress = new UploadProgress();
        uploadProgress.setData(starter.uploadable);

        // The listener is keyed by the entity's file path with a leading separator, as produced by
        // getUploadPath.
        final String path = starter.uploader.getUploadPath(entity);
        UploadRequestListener listener = new UploadRequestListener(this, path, uploadProgress, subscriber);
        // A synchronous failure while starting the upload is logged and forwarded to the
        // subscriber as onError.
        try {

            Log.e("platter", "start upload:" + starter.uploadable.getStoreFolder() + File.separator + starter.uploadable.getStoreName());
            ContentService.instance.doUploadFile(starter.context,
                    entity,
                    1024 * 100,
                    -1,
                    -1,
                    listener,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
