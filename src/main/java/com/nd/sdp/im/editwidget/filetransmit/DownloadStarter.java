/*
 * Last flatMap step of the download chain: wraps each session in Observable.create with a
 * DownloadOnSubscribe, so the download starts only when that observable is subscribed.
 * DownloadOnSubscribe reads the downloader, Downloadable and Context straight from this object's
 * package-private fields.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class DownloadStarter implements Func1 {
    final CSFileDownloader downloader;
    final Downloadable downloadable;
    final Context context;

    DownloadStarter(CSFileDownloader downloader, Downloadable downloadable, Context context) {
        this.downloader = downloader;
        this.downloadable = downloadable;
        this.context = context;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return createDownloadObservable((CSSession) o);
    }

    public Observable<DownloadProgress> createDownloadObservable(CSSession session) {
        // A new OnSubscribe per session; subscribing twice to the result starts two downloads.
        return Observable.create(new DownloadOnSubscribe(this, session));
    }
}
