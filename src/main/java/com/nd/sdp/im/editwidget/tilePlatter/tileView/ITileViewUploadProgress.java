package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/**
 * A tile view that shows the upload of its file.
 */
public interface ITileViewUploadProgress {

    void onUploadStart();

    /**
     * This interface sets no range or unit for progress; callers and implementers must agree on
     * one.
     */
    void onUploadProgress(int progress);

    void onUploadError(Throwable e);

    void onUploadCompleted();
}
