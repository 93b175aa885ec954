/*
 * First flatMap step of the download chain: casts each item to Downloadable and replaces it with
 * that Downloadable's own session observable, whose CSSession values go on to
 * DownloadSessionMapper. Because Func1 is raw, an item of another type fails with
 * ClassCastException inside the stream.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class DownloadSessionFetcher implements Func1 {
    final CSFileDownloader downloader;

    DownloadSessionFetcher(CSFileDownloader downloader) {
        this.downloader = downloader;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return getSessionObservable((Downloadable) o);
    }

    public Observable<CSSession> getSessionObservable(Downloadable downloadable) {
        return downloadable.getDownloadSessionObservable();
    }
}
