/*
 * Rx callback that takes a stored download record and hands its file path, url and md5 back to the
 * owning BaseItemFileManager's startDownload. The download therefore restarts with the same target
 * file, source and checksum.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.util.Pair;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.functions.Action1;

/**
 * Restarts a download from the stored info of a download manager result; the boolean in the pair
 * is ignored here.
 */
class BaseItemFileManagerRestartDownloadAction implements Action1<Pair<Boolean, IDownloadInfo>> {
    final BaseItemFileManager manager;

    BaseItemFileManagerRestartDownloadAction(BaseItemFileManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
        // Assumes second is non-null, or the next line throws.
        IDownloadInfo downloadInfo = booleanIDownloadInfoPair.second;
        // The file is rebuilt from the stored path, so the restart targets the location the record
        // already points to.
        File file = new File(downloadInfo.getFilePath());
        // Passes true as the fromServer flag, so an empty session is logged as an error.
        this.manager.startDownload(file, downloadInfo.getUrl(), downloadInfo.getMd5(), true);
    }
}
