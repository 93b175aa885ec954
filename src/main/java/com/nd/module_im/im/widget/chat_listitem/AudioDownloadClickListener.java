/*
 * On click, asks the audio item's file manager for its disk file on the default schedulers, then
 * hands the file to AudioDiskFileAction or any error to ErrorPrintAction, both built with this
 * listener.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 音频view
 *
 */
class AudioDownloadClickListener implements View.OnClickListener {
    final ChatItemView_Audio audioView;

    AudioDownloadClickListener(ChatItemView_Audio audioView) {
        super();
        this.audioView = audioView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The subscription goes into the audio view's own subscriptions collection rather than
        // being held by this listener.
        audioView.subscriptions.add(audioView.fileManager.getDiskFile()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new AudioDiskFileAction(this), new ErrorPrintAction(this)));
    }
}
