/*
 * Error callback for the local video file lookup. It only prints the throwable's stack trace, so a
 * failed lookup changes nothing on screen.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 视频本地流错误指令
 *
 */
class VideoDiskFileErrorAction implements Action1 {
    final VideoDiskFileAction parent;

    VideoDiskFileErrorAction(VideoDiskFileAction videoDiskFileAction) {
        parent = videoDiskFileAction;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        logError((Throwable) o);
    }

    //处理错误
    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
