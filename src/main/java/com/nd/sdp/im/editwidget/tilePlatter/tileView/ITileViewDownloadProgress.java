package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/**
 * A tile view that shows the download of its file.
 */
public interface ITileViewDownloadProgress {

    void onDownloadStart();

    /**
     * This interface sets no range or unit for progress; callers and implementers must agree on
     * one.
     */
    void onDownloadProgress(int progress);

    void onDownloadError(Throwable e);

    void onDownloadCompleted();
}
