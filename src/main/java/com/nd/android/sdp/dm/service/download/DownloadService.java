/*
 * Builds an RxJava chain that decides whether a url needs downloading, streams the download
 * records, checks the result against an expected md5, and falls back to the stored record when
 * nothing is emitted. Every record goes through saveDownloadInfo into the DownloadInfoStore, keyed
 * by url. verifyDownloadedFile and storedInfo read that same store back, so the store is the only
 * state shared between calls. Retrying is driven by a per-call counter that RetryFunc and
 * RetryResetFunc share.
 */
package com.nd.android.sdp.dm.service.download;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadInfoStore;
import com.nd.android.sdp.dm.exception.DownloadHttpException;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.state.State;

import java.io.File;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 下载流程：先校验已下载的文件以决定是否需要下载，再下载到临时文件（失败时每隔2秒重试，最多5次），
 * 下载成功后改名为目标文件，并保存每一步的下载信息
 */
public class DownloadService {

    /**
     * Used by every read and write in this class; records are looked up by the url string passed
     * in.
     */
    private final DownloadInfoStore store;

    public DownloadService(DownloadInfoStore store) {
        this.store = store;
    }

    /**
     * 任务的标识，也是实际请求的地址：url加上选项中的查询参数
     */
    public static String getTaskId(String url, DownloadOptions options) {
        if (options == null || options.getUrlParams().isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : options.getUrlParams().entrySet()) {
            if (param.getValue() != null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * 下载时写入的临时文件，与目标文件在同一目录
     */
    public static File getTempFile(DownloadService manager, DownloadOptions options, String url) {
        return new File(options.getParentDirPath(), options.getTempFileNameStragedy().getTempFileName(url));
    }

    /**
     * 下载url：发出下载中的进度信息，最后是 FINISHED 的信息；已下载且文件完好时只发出已保存的信息
     *
     * @param md5 期望的文件md5，非空时校验下载结果
     */
    public Observable<BaseDownloadInfo> start(final String url, final String md5, final DownloadOptions options) {
        return Observable.just(url)
                .flatMap(new FileVerifyFunc(this, url, options))
                .flatMap(new DownloadObservableFunc(this, url, options))
                .map(new Func1<BaseDownloadInfo, BaseDownloadInfo>() {
                    @Override
                    public BaseDownloadInfo call(BaseDownloadInfo info) {
                        // The check runs only on the FINISHED record and only when an md5 was
                        // given. The comparison ignores case, and a record whose md5 is null never
                        // matches. On a mismatch the file is deleted and an ERROR record is saved
                        // before the throw, which the subscriber receives as onError.
                        if (info.state == State.FINISHED && !TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(info.md5)) {
                            new File(info.filePath).delete();
                            saveDownloadInfo(info.url, info.filePath, info.md5, options.getModuleName(), State.ERROR,
                                    info.currentSize, info.totalSize);
                            throw new IllegalStateException("md5 mismatch for " + url);
                        }
                        return info;
                    }
                })
                .switchIfEmpty(storedInfo(url));
    }

    private Observable<BaseDownloadInfo> storedInfo(final String url) {
        return Observable.create(new Observable.OnSubscribe<BaseDownloadInfo>() {
            @Override
            public void call(Subscriber<? super BaseDownloadInfo> subscriber) {
                BaseDownloadInfo info = new BaseDownloadInfo();
                if (store.load(url, info)) {
                    subscriber.onNext(info);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 一次下载（带重试），每条信息都会保存
     */
    Observable<BaseDownloadInfo> download(String url, DownloadOptions options) {
        // A fresh one-element array on each call gives RetryFunc and RetryResetFunc, which get the
        // same array, one shared mutable counter, so counts never carry over between downloads.
        final int[] retryCount = new int[1];
        return Observable.create(new DownloadOnSubscribe(this, options, url))
                .retryWhen(new RetryFunc(this, options, url, retryCount))
                .map(new RetryResetFunc(this, retryCount, options, url))
                .map(new SaveInfoFunc(this, options));
    }

    /**
     * 已完成且文件仍在、大小相符时不再下载（返回空）；否则发出url开始下载
     */
    Observable<String> verifyDownloadedFile(final String url, final String oldUrl, final DownloadOptions options) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                BaseDownloadInfo info = new BaseDownloadInfo();
                // File.length() is 0 for a missing file, so the size test catches a deleted file
                // whenever totalSize is positive, and forceOverride skips the store lookup
                // entirely. The store is queried by url, but the emitted value is oldUrl.
                boolean done = !options.isForceOverride() && store.load(url, info) && info.state == State.FINISHED
                        && !TextUtils.isEmpty(info.filePath) && new File(info.filePath).length() == info.totalSize;
                if (!done) {
                    subscriber.onNext(oldUrl);
                }
                subscriber.onCompleted();
            }
        });
    }

    void saveDownloadInfo(String url, String filePath, String md5, String moduleName, State state,
                          long currentSize, long totalSize) {
        store.save(url, state, md5, filePath, currentSize, totalSize);
    }

    /**
     * The error code for the observer: the HTTP status of an HTTP failure, otherwise localCode.
     */
    public static int errorCode(Throwable e, int localCode) {
        if (e instanceof DownloadHttpException) {
            return ((DownloadHttpException) e).getHttpCode();
        }
        return localCode;
    }
}
