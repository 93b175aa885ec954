/*
 * Rx callback that receives a (found, download info) pair. When found, it has the owning
 * BaseItemFileManager show its paused download layout for that info.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.util.Pair;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Shows the paused layout only when the lookup succeeded; a false result leaves the view
 * unchanged.
 */
class BaseItemFileManagerPauseLayoutAction implements Action1<Pair<Boolean, IDownloadInfo>> {
    final BaseItemFileManager manager;

    BaseItemFileManagerPauseLayoutAction(BaseItemFileManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
        if (booleanIDownloadInfoPair.first.booleanValue()) {
            // second is read only in this branch, so a false pair with a null info passes through
            // untouched.
            this.manager.showDownloadPauseLayoutSync(booleanIDownloadInfoPair.second);
        }
    }
}
