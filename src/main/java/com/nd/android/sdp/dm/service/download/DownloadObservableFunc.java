/*
 * Adapts a download request to a function over a stream of strings: for whatever string arrives,
 * it asks the DownloadService given at construction to download the stored url with the stored
 * options, and returns that Observable of download info.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

/**
 * 根据一个Url构建出一个下载的Observable
 *
 */
class DownloadObservableFunc implements Func1<String, Observable<BaseDownloadInfo>> {

    final DownloadService manager;

    final String url;

    final DownloadOptions options;

    DownloadObservableFunc(final DownloadService manager, final String url,
            final DownloadOptions options) {
        this.manager = manager;
        this.url = url;
        this.options = options;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<BaseDownloadInfo> call(final String oldUrl) {
        return startDownload(oldUrl);
    }

    /**
     * The incoming oldUrl is not passed on, so the request always uses the url and options from
     * the constructor.
     */
    public Observable<BaseDownloadInfo> startDownload(final String oldUrl) {
        return manager.download(url, options);
    }
}
