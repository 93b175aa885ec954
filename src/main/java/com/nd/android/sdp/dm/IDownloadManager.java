/*
 * Declares the download operations: start a url with its expected md5 and options, read its saved
 * record into a caller-chosen IDownloadInfo class, and add or remove event listeners.
 */
package com.nd.android.sdp.dm;

import android.content.Context;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;

/**
 * 下载管理的接口，DownloadManager.INSTANCE 是它的实现
 */
public interface IDownloadManager {

    void start(Context context, String url, String md5, DownloadOptions options);

    <T extends IDownloadInfo> T getDownloadInfo(Context context, Class<T> clazz, String url)
            throws IllegalAccessException, InstantiationException;

    void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener);

    void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener);
}
