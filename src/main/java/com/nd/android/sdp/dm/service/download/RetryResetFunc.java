/*
 * Passes each download info through unchanged. When the shared counter shows earlier retries, it
 * logs that the retry succeeded and sets the counter back to zero.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.log.DownloaderLogger;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 发现重试成功之后把重试的次数重置为0
 *
 */
class RetryResetFunc implements Func1<BaseDownloadInfo, BaseDownloadInfo> {

    final DownloadService manager;

    /**
     * Slot 0 holds the latest retry number, written by RetryDelayFunc when it is handed the same
     * array.
     */
    final int[] retryCount;

    final DownloadOptions options;

    final String url;

    RetryResetFunc(final DownloadService manager, final int[] retryCount, final DownloadOptions options,
            final String url) {
        this.manager = manager;
        this.retryCount = retryCount;
        this.options = options;
        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseDownloadInfo call(final BaseDownloadInfo baseDownloadInfo) {
        return resetRetryCount(baseDownloadInfo);
    }

    /**
     * With a count of 0 nothing is logged, so a success on the first try is silent. After two
     * retries, for example, the logger gets 2 with the task id from DownloadService.getTaskId and
     * the options' extra data. The count then drops to 0, so later items do not report the same
     * success again.
     */
    public BaseDownloadInfo resetRetryCount(final BaseDownloadInfo baseDownloadInfo) {
        if (retryCount[0] > 0) {
            final DownloaderLogger logger = options.getDownloaderLogger();
            if (null != logger) {
                logger.logRetrySuccess(DownloadService.getTaskId(url, options), options.getExtraForDownloader(),
                        retryCount[0]);
            }
            retryCount[0] = 0;
        }
        return baseDownloadInfo;
    }
}
