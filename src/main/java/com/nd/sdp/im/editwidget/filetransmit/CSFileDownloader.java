/*
 * Turns a Downloadable into an RxJava stream of DownloadProgress. download checks the URL, then on
 * the io scheduler asks the Downloadable for its session, and each session is passed back through
 * downloadSession, whose DownloadStarter builds the observable that drives the shared
 * DownloadManager. getDownloadedFilePath lets the progress observer find where the manager stored
 * a finished file.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CSFileDownloader {
    public static String TAG = "CSFileDownloader";

    public CSFileDownloader() {
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<DownloadProgress> download(Downloadable downloadable, Context context) {
        // A missing URL is reported through the stream, so subscribers get it in onError and
        // nothing is thrown at call time.
        if (TextUtils.isEmpty(downloadable.getDownloadUrl())) {
            return Observable.error(new RuntimeException("Can not download File withnot DentryID"));
        }

        // Nothing runs until subscription; the session request then starts on an io thread.
        return Observable.just(downloadable)
                .subscribeOn(Schedulers.io())
                .flatMap(new DownloadSessionFetcher(this))
                .flatMap(new DownloadSessionMapper(this, downloadable, context));
    }

    final Observable<DownloadProgress> downloadSession(Downloadable downloadable, CSSession session, Context context) {
        return Observable.just(session)
                .flatMap(new DownloadStarter(this, downloadable, context))
                .observeOn(Schedulers.io());
    }

    String getDownloadedFilePath(Context context, String url) {
        // Returns "" when the manager has no record for the URL or the lookup throws.
        String filePath = "";
        IDownloadInfo downloadInfo = getDownloadInfo(context, url);
        if (downloadInfo != null) {
            filePath = downloadInfo.getFilePath();
        }
        return filePath;
    }

    // 获取下载数据
    private IDownloadInfo getDownloadInfo(Context context, String url){
        IDownloadInfo downloadInfo = null;
        try{
            DownloadManager downloadManager = DownloadManager.INSTANCE;
            // Any exception from the manager is logged and turned into a null result.
            downloadInfo = downloadManager.getDownloadInfo(context, BaseDownloadInfo.class, url);
        }catch (Exception e){
            e.printStackTrace();
        }
        return downloadInfo;
    }
}
