/*
 * Builds the RxJava upload pipeline for an Uploadable. upload checks that the file can be
 * identified, UploadSessionFetcher asks the Uploadable for a session, and UploadSessionMapper
 * passes a non-null session to uploadSession, whose UploadStarter creates the observable that
 * performs the transfer. buildUploadEntity and getUploadPath are called later by UploadOnSubscribe
 * to describe the file to the content service.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.utils.FileDigestUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.UUID;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CSFileUploader {

    public CSFileUploader() {
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<UploadProgress> upload(@NonNull final Uploadable uploadable, @NonNull final Context context) {
        // Folder "/sdcard/im" and name "a.jpg" give "/sdcard/im/a.jpg"; the path is cleared to ""
        // when that file does not exist, so the check below treats a missing file like no path.
        String localPath = uploadable.getStoreFolder() +
                File.separator + uploadable.getStoreName();
        localPath = FileDigestUtils.isPathExists(localPath) ? localPath : "";
        // At least one of dentry ID, MD5 or an existing local file is required; this throws
        // synchronously at call time instead of failing inside the stream.
        if (TextUtils.isEmpty(uploadable.getDentryID()) && TextUtils.isEmpty(uploadable.getMD5()) && TextUtils.isEmpty(localPath)) {
            throw new IllegalArgumentException("File md5 and localPath can not both invalid.");
        }

        // No subscribeOn is applied, so the session request runs on the subscribing thread unless
        // the Uploadable's session observable sets its own scheduler.
        return Observable.just(uploadable)
                .flatMap(new UploadSessionFetcher(this))
                .flatMap(new UploadSessionMapper(this, uploadable, context));
    }

    final Observable<UploadProgress> uploadSession(Uploadable uploadable, CSSession session, Context context) {
        return Observable.just(session)
                .flatMap(new UploadStarter(this, uploadable, context))
                .observeOn(Schedulers.io());
    }


    final String getUploadPath(ContentServiceUploadEntity entity) {
        // Adds a leading separator when absent: "a.jpg" becomes "/a.jpg", while "/x/a.jpg" is
        // kept.
        String path = entity.file.getPath().startsWith(File.separator) ?
                entity.file.getPath() :
                File.separator + entity.file.getPath();
        return path;
    }


    ContentServiceUploadEntity buildUploadEntity(Uploadable uploadable, CSSession session) {
        ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();

        String localPath = uploadable.getStoreFolder() +
                File.separator + uploadable.getStoreName();
        // Checked again at subscription time, independently of the check made in upload.
        if (FileDigestUtils.isPathExists(localPath)) {
            uploadEntity.file = new File(localPath);
            uploadEntity.fileName = uploadEntity.file.getName();
            Log.e("platter", "upload path:" + localPath);
        } else {
            // Without a local file, a relative File with a random name stands in so the entity
            // still has a name, and the MD5 and size identify the content; store name "a.jpg"
            // gives "<uuid>a.jpg", keeping the extension last, while an empty store name puts the
            // MD5 first.
            String dummyFileName;
            if (TextUtils.isEmpty(uploadable.getStoreName())) {
                dummyFileName = uploadable.getMD5() + UUID.randomUUID();
            } else {
                dummyFileName = UUID.randomUUID() + uploadable.getStoreName();
            }
            uploadEntity.file = new File(dummyFileName);
            uploadEntity.fileName = dummyFileName;
        }

        // The long size is narrowed to int, so values above Integer.MAX_VALUE wrap around.
        uploadEntity.size = (int) uploadable.getSize();
        uploadEntity.fileMd5 = uploadable.getMD5();

        // The session is dereferenced here; UploadSessionMapper ensures it is non-null before this
        // point.
        uploadEntity.session = session.getSession();
        uploadEntity.path = session.getPath();
        uploadEntity.scope = uploadable.getScope();

        return uploadEntity;
    }
}
