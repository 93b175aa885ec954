/*
 * Performs the download when a DownloadStarter's observable is subscribed: it registers a
 * DownloadProgressObserver with the shared DownloadManager, then starts fetching the
 * Downloadable's URL into its store folder and name. Progress, completion and errors reach the
 * subscriber only through that observer, which unregisters itself when the transfer ends.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class DownloadOnSubscribe implements Observable.OnSubscribe {
    final DownloadStarter starter;
    final CSSession session;

    DownloadOnSubscribe(DownloadStarter starter, CSSession session) {
        this.starter = starter;
        this.session = session;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // Runs once per subscription, so each subscription registers its own listener and starts
        // its own download.
        startDownload((Subscriber) o);
    }

    public void startDownload(Subscriber<? super DownloadProgress> subscriber) {
        final DownloadManager downloadManager = DownloadManager.INSTANCE;

        // This one DownloadProgress object is updated and re-emitted for every event of the
        // download.
        final DownloadProgress downloadProgress = new DownloadProgress();
        downloadProgress.setData(starter.downloadable);
        final String url = starter.downloadable.getDownloadUrl();

        DownloadProgressObserver observer =
                new DownloadProgressObserver(this, url, downloadProgress, downloadManager, subscriber);
        // Registered before start so that the first callbacks are not missed.
        downloadManager.registerDownloadListener(starter.context, observer);

        DownloadOptionsBuilder builder = new DownloadOptionsBuilder()
                .fileName(starter.downloadable.getStoreName())
                .parentDirPath(starter.downloadable.getStoreFolder());

        // Without a session no session parameter is added, and the download still starts.
        if (session != null){
            builder.urlParam("session",session.getSession());
        }
        DownloadOptions options = builder.build();

        //开始下载
        downloadManager.start(starter.context, url, starter.downloadable.getMD5(), options);
    }

}
