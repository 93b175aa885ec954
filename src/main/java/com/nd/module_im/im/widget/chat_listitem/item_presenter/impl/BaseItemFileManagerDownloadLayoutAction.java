/*
 * Rx callback that receives a (found, download info) pair from a download lookup. It switches the
 * owning BaseItemFileManager's item view either to the layout for that download's state or to the
 * prepare layout.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.util.Pair;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Chooses the download layout from a lookup result.
 */
class BaseItemFileManagerDownloadLayoutAction implements Action1<Pair<Boolean, IDownloadInfo>> {
    final BaseItemFileManager manager;

    BaseItemFileManagerDownloadLayoutAction(BaseItemFileManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
        // A false flag means no usable download info, so the prepare layout is shown instead.
        if (booleanIDownloadInfoPair.first.booleanValue()) {
            // The info is read only when first is true, so a false pair may carry a null second
            // without harm.
            this.manager.showLayoutByDownloadState(booleanIDownloadInfoPair.second);
        } else {
            this.manager.showDownloadPrepareLayout();
        }
    }
}
