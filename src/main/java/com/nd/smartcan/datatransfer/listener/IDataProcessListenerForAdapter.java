/*
 * Handle a processor gets for its running task. It reports progress, fetches the downloader or
 * uploader, and polls the stop and pause flags.
 */
package com.nd.smartcan.datatransfer.listener;

import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;

/**
 * 处理句柄与任务之间的接口：报告进度，取下载器、上传器，查询任务是否被停止或暂停
 */
public interface IDataProcessListenerForAdapter {

    void onNotifyProgress(long progress, long total);

    IFileDownloader getDecodeFile();

    IFileUpLoader getEnCodeFile();

    boolean isStop();

    boolean isPause();
}
