package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/**
 * A tile view that shows the transfer of its tile's thumbnail.
 */
public interface IThumbViewTransmitProgress {

    /**
     * Each transfer reports a start, then progress, then either an error or completion.
     */
    void onThumbDownloadStart();

    void onThumbDownloadProgress(int progress);

    void onThumbDownloadError(Throwable e);

    void onThumbDownloadCompleted();

    void onThumbUploadStart();

    void onThumbUploadProgress(int progress);

    void onThumbUploadError(Throwable e);

    void onThumbUploadCompleted();
}
