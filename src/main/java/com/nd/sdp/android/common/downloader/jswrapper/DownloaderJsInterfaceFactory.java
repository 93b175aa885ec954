package com.nd.sdp.android.common.downloader.jswrapper;

import android.content.Context;

import com.nd.android.sdp.dm.DownloadManager;

/**
 * Gives the JS SDK its single downloader object, saving into each page's sandbox.
 */
public class DownloaderJsInterfaceFactory {

    private static DownloaderJsInterface sInterface;

    private DownloaderJsInterfaceFactory() {
    }

    /**
     * Synchronized so concurrent first calls create one object and initialise the manager once;
     * contexts from later calls are ignored.
     */
    public static synchronized DownloaderJsInterface getDownloaderJsInterface(Context context) {
        if (sInterface == null) {
            // The manager is initialised before the interface registers its listener with it.
            DownloadManager.INSTANCE.init(context);
            sInterface = new DownloaderJsInterface(context, DownloadManager.INSTANCE, new SdpFileStragedy());
        }
        return sInterface;
    }
}
