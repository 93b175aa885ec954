/*
 * Last flatMap step of the upload chain: turns each session into an Observable.create backed by
 * UploadOnSubscribe, which reads the uploader, Uploadable and Context from this object's fields.
 * The upload starts only on subscription, and each subscription starts a separate upload.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class UploadStarter implements Func1 {
    final CSFileUploader uploader;
    final Uploadable uploadable;
    final Context context;

    UploadStarter(CSFileUploader uploader, Uploadable uploadable, Context context) {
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
        return createUploadObservable((CSSession) o);
    }

    public Observable<UploadProgress> createUploadObservable(CSSession session) {
        return Observable.create(new UploadOnSubscribe(this, session));
    }


}
