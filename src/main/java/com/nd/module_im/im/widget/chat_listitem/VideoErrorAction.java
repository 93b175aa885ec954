/*
 * Error callback for a video stream request. It prints the throwable's stack trace and leaves the
 * item's views unchanged.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 视频获取流失败时的回调处理
 *
 */
class VideoErrorAction implements Action1 {
    final ChatItemView_Video video;

    VideoErrorAction(ChatItemView_Video chatItemView_video) {
        video = chatItemView_video;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // Each emission must be a Throwable, or this cast fails.
        logError((Throwable) o);
    }

    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
