/*
 * Action that reacts to the disk lookup for an audio message by bringing the item's playback state
 * in line. If the file is local, it calls the presenter's startPlay or stopPlay depending on
 * whether AudioPlayHelper reports this message and file as playing. If the file is not local, it
 * calls stopPlay and asks the file manager to download. All four collaborators are fixed at
 * construction and belong to one message.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.util.Pair;

import com.nd.module_im.common.helper.AudioPlayHelper;
import com.nd.module_im.common.helper.AudioPlayItem;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

/**
 * Handles the disk-file lookup result: the first value says whether the file is local and the
 * second is the file.
 */
class AudioPresenterDiskFileAction implements Action1<Pair<Boolean, File>> {
    final  AudioPresenter presenter;
    final  ISDPMessage message;
    final  Context context;
    /**
     * Used only when the file is not local, to start the download.
     */
    final  IBaseItemFileManager fileManager;

    AudioPresenterDiskFileAction(AudioPresenter presenter, ISDPMessage message, Context context, IBaseItemFileManager fileManager) {

        this.presenter = presenter;
        this.message = message;
        this.context = context;
        this.fileManager = fileManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Pair<Boolean, File> booleanFilePair) {
        // first is unboxed here, so a null Boolean throws; when it is true, second must be
        // non-null for getAbsolutePath.
        if (booleanFilePair.first.booleanValue()) {
            // Playing is matched on both the message id and the file path, so the animation only
            // runs on the item whose audio is playing.
            if (AudioPlayHelper.isPlaying(new AudioPlayItem(this.message.getLocalMsgID(), booleanFilePair.second.getAbsolutePath())))
                this.presenter.startPlay(this.message, this.context);
            else
                this.presenter.stopPlay(this.context);
            // Returning here keeps a file that is already local from being downloaded again.
            return;
        }
        // 文件不在本地时先停止播放，再下载
        this.presenter.stopPlay(this.context);
        // The file is not local, so playback is stopped first and the download started after.
        this.fileManager.download(false);
    }
}
