package com.nd.module_im.viewInterface.chat.callback;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;

/**
 * 下载文件的进度
 */
public interface DownloadCallback {
    /**
     * 下载文件的进度
     * @param retrieveSize              已经下载的文件大小，单位B
     * @param positionTotleSize         文件的大小，单位B
     * @param speed                     下载速度
     */
    void onProgress(long retrieveSize, long positionTotleSize, float speed);

    /**
     * The progress units are bytes. The other callbacks report the download record, the finished
     * file, and whether the download ended in success or failure.
     */
    void onDownloadInfo(IDownloadInfo iDownloadInfo);

    void onFileReady(File file);

    void onDownloadSuccess();

    void onDownloadFailed();

}
