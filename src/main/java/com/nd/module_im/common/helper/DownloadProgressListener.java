/*
 * Adapts a DataProcessorListener to the data-transfer adapter interface. Progress passes straight
 * through, downloads are decoded by a new BaseFileDownLoader, there is no upload encoder, and both
 * stop and pause follow the listener's cancel flag.
 */
package com.nd.module_im.common.helper;

import com.nd.android.sdp.dm.processor.DataProcessorListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;

/**
 * 下载进度回调适配器
 */
class DownloadProgressListener implements IDataProcessListenerForAdapter {
    final DownloadDataProcessor owner;
    final DataProcessorListener listener;

    DownloadProgressListener(DownloadDataProcessor owner, DataProcessorListener listener) {
        this.owner = owner;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNotifyProgress(long totalSize, long processSize) {
        listener.onNotifyProgress(totalSize, processSize);
    }

    @Override
    public IFileDownloader getDecodeFile() {
        // A new downloader instance is returned on every call.
        return new BaseFileDownLoader();
    }

    @Override
    public IFileUpLoader getEnCodeFile() {
        return null;
    }

    @Override
    public boolean isStop() {
        // Cancellation is reported as a stop here and also as a pause below; the listener exposes
        // no separate pause state.
        return listener.isCanceled();
    }

    @Override
    public boolean isPause() {
        return listener.isCanceled();
    }
}
