/*
 * First flatMap step of the upload chain: casts the item to Uploadable and switches to its
 * upload-session observable, whose CSSession values go to UploadSessionMapper. How the session is
 * obtained, and on which thread, is left to the Uploadable.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class UploadSessionFetcher implements Func1 {
    final CSFileUploader uploader;

    UploadSessionFetcher(CSFileUploader uploader) {
        this.uploader = uploader;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return fetchSessionObservable((Uploadable) o);
    }

    public Observable<CSSession> fetchSessionObservable(Uploadable uploadable) {
        return uploadable.getUploadSessionObservable();
    }
}
