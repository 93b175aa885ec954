/*
 * Second flatMap step of the upload chain: pairs each CSSession with the Uploadable and Context
 * captured at construction and delegates to CSFileUploader.uploadSession. A null session becomes
 * an error observable with "Session Invalid", so buildUploadEntity, which dereferences the
 * session, is never reached without one.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class UploadSessionMapper implements Func1 {
    final CSFileUploader uploader;
    final Uploadable uploadable;
    final Context context;

    UploadSessionMapper(CSFileUploader uploader, Uploadable uploadable, Context context) {
        this.uploader = uploader;
        this.uploadable = uploadable;
        this.context = context;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return mapSession((CSSession) o);
    }

    public Observable<UploadProgress> mapSession(CSSession session) {

        return session == null ?
                Observable.error(new RuntimeException("Session Invalid")) :
                uploader.uploadSession(uploadable, session, context);
    }

}
