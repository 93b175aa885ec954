/*
 * Hands each incoming string to DownloadService.verifyDownloadedFile together with the url and
 * options captured at construction. This lets a verification step be chained as a function over a
 * stream of strings that decides whether a download must run again.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

/**
 * 校验文件以决定是否需要重新下载
 *
 */
class FileVerifyFunc implements Func1<String, Observable<String>> {

    final DownloadService manager;

    final String url;

    final DownloadOptions options;

    FileVerifyFunc(final DownloadService manager, final String url, final DownloadOptions options) {
        this.manager = manager;
        this.url = url;
        this.options = options;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<String> call(final String oldUrl) {
        return verifyFile(oldUrl);
    }

    /**
     * The incoming value goes in as oldUrl beside the stored url; what the returned Observable
     * emits is decided by the service.
     */
    public Observable<String> verifyFile(final String oldUrl) {
        return manager.verifyDownloadedFile(url, oldUrl, options);
    }
}
