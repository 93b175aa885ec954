package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import rx.Observable;

/**
 * A file that can be fetched from the content service into its store folder.
 */
public interface Downloadable extends Storable {

    /** Where the file is downloaded from; empty when it has no remote copy. */
    String getDownloadUrl();

    /** The content service session the download needs; emits null when it needs none. */
    Observable<CSSession> getDownloadSessionObservable();

    /**
     * Fetches getDownloadUrl into getStoreFolder under getStoreName, emitting the progress.
     */
    Observable<DownloadProgress> getDownloadObservable(Context context);
}
