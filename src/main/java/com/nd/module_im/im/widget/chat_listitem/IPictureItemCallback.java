package com.nd.module_im.im.widget.chat_listitem;

import com.nd.module_im.im.util.PhotoDownloadManager;

/**
 * A message row showing pictures, which uses the chat's downloader of big pictures.
 */
public interface IPictureItemCallback {
    /**
     * Called with the downloader the row's picture viewer should use.
     */
    void setPhotoViewExtraDownloader(PhotoDownloadManager downloader);
}
