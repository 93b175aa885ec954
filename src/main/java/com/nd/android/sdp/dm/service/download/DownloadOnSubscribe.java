/*
 * Runs one download when subscribed. A data processor writes the transfer into a temp file while a
 * ProgressSubscriber forwards progress. The temp file is then moved to its final name and hashed,
 * and the result is reported as one FINISHED info followed by completion. Every failure ends in
 * onError, and HTTP errors are rewrapped with an ERROR info that carries the status code.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.exception.DownloadHttpException;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.processor.DataProcessor;
import com.nd.android.sdp.dm.state.State;
import com.nd.android.sdp.dm.utils.MD5Utils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import rx.Observable;
import rx.Subscriber;

/**
 * 执行下载的OnSubscribe
 *
 */
class DownloadOnSubscribe implements Observable.OnSubscribe<BaseDownloadInfo> {

    final DownloadService manager;

    final DownloadOptions options;

    final String url;

    DownloadOnSubscribe(final DownloadService manager, final DownloadOptions options, final String url) {
        this.manager = manager;
        this.options = options;
        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(final Subscriber<? super BaseDownloadInfo> subscriber) {
        download(subscriber);
    }

    public void download(final Subscriber<? super BaseDownloadInfo> subscriber) {
        // This is the requested target path; the conflict strategy below may swap it for another
        // name.
        final File destFile = new File(options.getParentDirPath(), options.getFileName());
        final File tempFile = DownloadService.getTempFile(manager, options, url);
        final String taskId = DownloadService.getTaskId(url, options);
        try {
            // A processor set in the options wins over the one held by DownloadManager.INSTANCE.
            DataProcessor dataProcessor = options.getDataProcessor();
            if (dataProcessor == null) {
                dataProcessor = DownloadManager.INSTANCE.getDataProcessor();
            }
            // The returned flag is checked before any rename, and false leads to the IOException
            // below. The ProgressSubscriber gets destFile and the subscriber for progress reports.
            boolean success = dataProcessor.processData(taskId, tempFile, options.getDownloader(),
                    options.getExtraForDownloader(),
                    new ProgressSubscriber(this, destFile, subscriber));
            File fin;
            // With force override an existing destination is replaced by the rename below, and is
            // deleted only after a successful transfer if the rename cannot take its name;
            // otherwise the conflict strategy picks the final file.
            if (options.isForceOverride()) {
                fin = destFile;
            } else {
                fin = options.getConflictStragedy().resolve(destFile);
            }

            final String destPath = fin.getAbsolutePath();
            // The move is tried in order: a plain rename first, then, only with force override,
            // delete the target and rename again. A false processor result or any failed step
            // raises IOException, which the catch below reports through onError.
            if (!success || !(tempFile.renameTo(fin)
                    || (options.isForceOverride() && fin.delete() && tempFile.renameTo(fin)))) {
                throw new IOException();
            }
            // md5 stays null if the MD5 algorithm is unavailable, but an IOException while hashing
            // still goes to onError.
            String md5 = null;
            try {
                md5 = MD5Utils.getFileMd5(destPath);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // Current and total size are both the final file length, e.g. 2048 and 2048 for a 2 KB
            // file. The path is the resolved one, not destFile.
            subscriber.onNext(new BaseDownloadInfo(url, State.FINISHED, md5,
                    destPath, fin.length(), fin.length()));
            subscriber.onCompleted();
        } catch (InstantiationException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } catch (IOException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } catch (DownloadHttpException e) {
            e.printStackTrace();
            // The rebuilt error carries the requested destFile path, sizes 0 and the HTTP code
            // taken from the caught exception.
            BaseDownloadInfo info = new BaseDownloadInfo(url, State.ERROR, null, destFile.getAbsolutePath(), 0, 0);
            info.httpState = e.getHttpCode();
            subscriber.onError(new DownloadHttpException(info));
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
