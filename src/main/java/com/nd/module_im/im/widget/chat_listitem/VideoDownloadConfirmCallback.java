/*
 * Receives the outcome of the video download confirmation. Confirming starts the video file
 * manager's download with false, and dismissing does nothing. It reaches the video item through
 * its parent, the loaded action, and then that action's parent.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewConfirmDownloadCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 下载确认后的处理
 *
 */
class VideoDownloadConfirmCallback implements PhotoViewConfirmDownloadCallback {
    final VideoDiskFileLoadedAction parent;

    VideoDownloadConfirmCallback(VideoDiskFileLoadedAction videoDiskFileLoadedAction) {
        parent = videoDiskFileLoadedAction;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void confirm() {
        //确定下载
        parent.parent.video.fileManager.download(false);
    }

    @Override
    public void dismiss() {

    }
}
