/*
 * Rx flatMap step that turns a (found, download info) pair into an observable of (found, file). It
 * asks the download manager singleton for the downloaded file by the info's md5, using the owning
 * manager's context.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps a download lookup to the downloaded file, if any.
 */
class BaseItemFileManagerDownloadedFileFunc implements Func1<Pair<Boolean, IDownloadInfo>, Observable<Pair<Boolean, File>>> {
    /**
     * Supplies only the context handed to the download manager.
     */
    final BaseItemFileManager manager;

    BaseItemFileManagerDownloadedFileFunc(BaseItemFileManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Example: when first is true and md5 is empty, the result is still (false, null). The info is
     * dereferenced only after first is true, so a false pair may carry a null info.
     */
    @Override
    public Observable<Pair<Boolean, File>> call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
        // Looks up by md5 only when the lookup succeeded and md5 is non-empty; otherwise emits
        // (false, null) so subscribers can test first before using the file.
        return booleanIDownloadInfoPair.first.booleanValue() && !TextUtils.isEmpty(booleanIDownloadInfoPair.second.getMd5()) ? DownloadManager.INSTANCE.getDownloadedFileObs(this.manager.mContext, booleanIDownloadInfoPair.second.getMd5()) : Observable.just(Pair.create(Boolean.valueOf(false), (File) null));
    }
}
