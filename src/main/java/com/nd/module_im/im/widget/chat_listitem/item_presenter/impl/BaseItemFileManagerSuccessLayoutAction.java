/*
 * Rx callback that receives a (found, file) pair and lets the owning manager show its download
 * success layout with that file.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.functions.Action1;

/**
 * Shows the success layout only when a downloaded file was found; second can be null when first is
 * false.
 */
class BaseItemFileManagerSuccessLayoutAction implements Action1<Pair<Boolean, File>> {
    final BaseItemFileManager manager;

    BaseItemFileManagerSuccessLayoutAction(BaseItemFileManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<Boolean, File> booleanFilePair) {
        if (booleanFilePair.first.booleanValue()) {
            // Reached only when first is true, so the null file of a not-found pair is never
            // passed on.
            this.manager.showDownloadSuccessLayout(booleanFilePair.second);
        }
    }
}
