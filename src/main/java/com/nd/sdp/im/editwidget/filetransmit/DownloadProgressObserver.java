/*
 * Bridges DownloadManager callbacks to one Rx subscriber for a single URL. The listener may be
 * called for other downloads, so each callback compares the reported URL case-insensitively with
 * its own and ignores the rest. Progress updates the shared DownloadProgress percentage and emits
 * it; complete, cancel and error unregister the listener and end the subscriber, and complete also
 * records the final file path.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Description : A DownloadObserver to monitor the download  progress
 */
class DownloadProgressObserver implements DownloadObserver.OnDownloadLisener {
    final DownloadOnSubscribe onSubscribe;
    final String url;
    final DownloadProgress progress;
    final DownloadManager manager;
    final Subscriber subscriber;

    DownloadProgressObserver(DownloadOnSubscribe onSubscribe, String url, DownloadProgress progress, DownloadManager manager, Subscriber subscriber) {
        this.onSubscribe = onSubscribe;
        this.url = url;
        this.progress = progress;
        this.manager = manager;
        this.subscriber = subscriber;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgress(String s, long downloaded, long total) {
        if (url.equalsIgnoreCase(s) ){
            // A reported total of 0 falls back to the Downloadable's declared size; if that is
            // also 0 the event is dropped, avoiding a division by zero.
            if (total == 0){
                total = onSubscribe.starter.downloadable.getSize();
            }

            if (total == 0){
                return;
            }

            if (url.equalsIgnoreCase(s)){
                // Multiplying before dividing keeps integer precision: 300 of 1200 bytes gives
                // 100*300/1200 = 25.
                int downloadProgress = (int)(100* downloaded / total);
                progress.setProgress(downloadProgress);
                subscriber.onNext(progress);
            }
        }
    }

    @Override
    public void onComplete(String s) {
        if (url.equalsIgnoreCase(s) ){
            // Set to 100 whatever the last progress event reported.
            progress.setProgress(100);
            String filePath = onSubscribe.starter.downloader.getDownloadedFilePath(onSubscribe.starter.context, url);
            // If the manager has no path for the URL, any earlier final path is left as it is.
            if(!TextUtils.isEmpty(filePath)){
                progress.setFinalPath(filePath);
            }
            // Unregistered before the final events so no later callback reaches a completed
            // subscriber.
            manager.unregisterDownloadListener(this);
            subscriber.onNext(progress);
            subscriber.onCompleted();
        }
    }

    @Override
    public void onCancel(String s) {
        if(url.equalsIgnoreCase(s)){
            // A cancel unregisters and ends the subscriber with an error so it does not stay
            // unfinished.
            manager.unregisterDownloadListener(this);
            subscriber.onError(new Exception("Download cancelled"));
        }
    }

    /**
     * Pausing neither unregisters nor ends the subscriber, so the stream stays open until a later
     * callback for this URL.
     */
    @Override
    public void onPause(String s) {

    }

    @Override
    public void onError(String s, int i) {
        if(url.equalsIgnoreCase(s)){
            manager.unregisterDownloadListener(this);
            // The int from the manager appears in the message as the HTTP state.
            subscriber.onError(new Exception("Download error, http state is " + i));
        }
    }
}
