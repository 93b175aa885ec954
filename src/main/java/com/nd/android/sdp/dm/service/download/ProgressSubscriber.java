/*
 * Connects a data processor to an Rx subscriber. Each progress report becomes a DOWNLOADING
 * BaseDownloadInfo passed to onNext, and the processor counts as canceled once the subscriber has
 * unsubscribed.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.processor.DataProcessorListener;
import com.nd.android.sdp.dm.state.State;

import java.io.File;

import rx.Subscriber;

/**
 * 把数据处理器报告的进度作为 DOWNLOADING 状态的信息发给下载的订阅者；订阅者退订后通知处理器停止
 */
class ProgressSubscriber implements DataProcessorListener {

    final DownloadOnSubscribe parent;

    final File destFile;

    final Subscriber<? super BaseDownloadInfo> subscriber;

    ProgressSubscriber(final DownloadOnSubscribe parent, final File destFile,
            final Subscriber<? super BaseDownloadInfo> subscriber) {
        this.parent = parent;
        this.destFile = destFile;
        this.subscriber = subscriber;
    }

    @Override
    public void onNotifyProgress(final long totalSize, final long processSize) {
        // Guarded so nothing is emitted after unsubscribing. The md5 is null in these progress
        // records, and the path is the destination file's absolute path.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(new BaseDownloadInfo(parent.url, State.DOWNLOADING, null,
                    destFile.getAbsolutePath(), processSize, totalSize));
        }
    }

    @Override
    public boolean isCanceled() {
        return subscriber.isUnsubscribed();
    }
}
