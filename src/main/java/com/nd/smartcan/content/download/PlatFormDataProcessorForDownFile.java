/*
 * Download processor that runs the default file-download processing but can give progress reports
 * a total supplied by the caller. setmTotalSize must be called before processData to take effect,
 * and the value stays on the instance for later calls.
 */
package com.nd.smartcan.content.download;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;

import java.util.Map;

/**
 * <b>说明：</b>从存储平台下载文件的处理句柄。平台的响应可能不带长度，进度的总长取调用方给出的文件大小。
 */
public class PlatFormDataProcessorForDownFile extends DefaultDataProcessorForDownFile {

    private long mTotalSize;

    public PlatFormDataProcessorForDownFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param totalSize 文件大小，大于0时用作进度的总长
     */
    public PlatFormDataProcessorForDownFile setmTotalSize(long totalSize) {
        this.mTotalSize = totalSize;
        return this;
    }

    @Override
    public Object processData(String remoteUrl, String localFilePath, final IDataProcessListenerForAdapter listener,
                              Object extra, Map<String, Object> requestPropertyHashMap, Object lastDealWith) throws Exception {
        IDataProcessListenerForAdapter sizeListener = listener;
        // Wrapping happens only when a listener is present and the size is positive; otherwise the
        // original listener is passed through as is.
        if (listener != null && mTotalSize > 0) {
            sizeListener = new IDataProcessListenerForAdapter() {
                @Override
                public void onNotifyProgress(long progress, long total) {
                    // A positive reported total is kept; 0 or less is replaced, so total -1 with
                    // mTotalSize 5000 reports progress against 5000.
                    listener.onNotifyProgress(progress, total > 0 ? total : mTotalSize);
                }

                // The remaining calls pass straight to the wrapped listener, so stop, pause and
                // codec lookups behave as they would without the wrapper.
                @Override
                public IFileDownloader getDecodeFile() {
                    return listener.getDecodeFile();
                }

                @Override
                public IFileUpLoader getEnCodeFile() {
                    return listener.getEnCodeFile();
                }

                @Override
                public boolean isStop() {
                    return listener.isStop();
                }

                @Override
                public boolean isPause() {
                    return listener.isPause();
                }
            };
        }
        return super.processData(remoteUrl, localFilePath, sizeListener, extra, requestPropertyHashMap, lastDealWith);
    }
}
