/*
 * Bridges content-service upload callbacks to an RxJava Subscriber for a single file. Every
 * callback first compares the reported file id (or entity path) with targetPath, ignoring case,
 * and does nothing for other ids. Progress callbacks update the one shared UploadProgress and emit
 * it with onNext. Success stores the dentry id on the uploader's uploadable, forces progress to
 * full and completes the stream. Exceptions and session refreshes end it with onError.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.util.Log;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Subscriber;

class UploadRequestListener implements ContentServiceRequestListener{
    /**
     * The same instance is changed and passed to onNext on every update, so subscribers receive
     * one object whose value moves, not a separate snapshot per event.
     */
    final UploadProgress progress;
    final UploadOnSubscribe uploader;
    final Subscriber subscriber;
    final String targetPath;

    UploadRequestListener(UploadOnSubscribe uploader, String targetPath, UploadProgress progress, Subscriber subscriber) {
        this.uploader = uploader;
        this.targetPath = targetPath;
        this.progress = progress;
        this.subscriber = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onUploadSuccess(String fileId, Dentry dentry, String s1) {
        if (targetPath.equalsIgnoreCase(fileId)){
            // The dentry id is stored before onNext and onCompleted run, so it is already set when
            // subscribers react to completion.
            uploader.starter.uploadable.setDentryID(dentry.getDentryId().toString());
            // Progress is forced to MAX_PROGRESS whatever the last onProgressed value was, so the
            // final emission always reads 100.
            progress.setProgress(UploadProgress.MAX_PROGRESS);
            subscriber.onNext(progress);
            subscriber.onCompleted();
        }
    }

    @Override
    public void onDownloadSuccess(String s, String s1, String s2) {

    }

    @Override
    public void onProgressed(String fileId, long uploadedBytes, long totalBytes) {
        if (targetPath.equalsIgnoreCase(fileId) && totalBytes != 0){
            Log.e("platter", "path:" + fileId +" progress:" +(int)(100 * uploadedBytes / totalBytes));
            // Integer percent computed in long before the cast, e.g. 512 of 2048 bytes gives 25; a
            // totalBytes of 0 is skipped, as no percent can be computed from it.
            progress.setProgress((int)(100 * uploadedBytes / totalBytes));
            subscriber.onNext(progress);
        }
    }

    @Override
    public void onException(String path, String fileId, boolean b, Exception throwable) {
        if (targetPath.equalsIgnoreCase(fileId)){
            Log.e("platter", "path:" + path +" Exception:" + throwable.getMessage());
            // The stream ends here with the original exception; onCompleted is not called
            // afterwards.
            subscriber.onError(throwable);
        }
    }

    @Override
    public void onRefreshSession(ContentServiceUploadEntity contentServiceUploadEntity) throws ResourceException {
        if(targetPath.equalsIgnoreCase(contentServiceUploadEntity.path)) {
            // A session refresh is not handled here: for the matching path it ends the stream with
            // a "session expired" error.
            subscriber.onError(new RuntimeException("session expired"));
        }
    }
}
