package com.nd.android.sdp.common.photoviewpager.downloader;

import android.content.Context;

import java.io.File;

/**
 * The host's downloader of the originals (and videos) that the viewer shows.
 */
public interface ExtraDownloader {
    /** downloads url into saveTo; fileKey identifies the file on its server, may be null */
    void startDownload(String url, File saveTo, String fileKey, PhotoViewDownloaderCallback callback);

    /** the callback of that url is no longer told */
    void cancelCallBack(String key);

    /** asks the user (e.g. off wifi) before a download starts */
    void confirmDownload(Context context, PhotoViewConfirmDownloadCallback callback);
}
