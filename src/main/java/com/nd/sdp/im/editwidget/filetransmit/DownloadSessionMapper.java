/*
 * Second flatMap step of the download chain: each CSSession is passed, together with the
 * Downloadable and Context captured at construction, to CSFileDownloader.downloadSession, which
 * returns the progress observable. Unlike the upload side, a null session is not rejected here; it
 * reaches DownloadOnSubscribe, which then starts the download without a session parameter.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class DownloadSessionMapper implements Func1 {
    final CSFileDownloader downloader;
    final Downloadable downloadable;
    final Context context;

    DownloadSessionMapper(CSFileDownloader downloader, Downloadable downloadable, Context context) {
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
        return mapSession((CSSession) o);
    }

    public Observable<DownloadProgress> mapSession(CSSession session) {
        return downloader.downloadSession(downloadable, session, context);
    }

}
