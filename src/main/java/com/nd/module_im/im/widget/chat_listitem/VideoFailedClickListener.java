/*
 * Forwards taps on a video item's failed icon to the item's file manager. The picture item makes
 * the same call.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频下载失败点击处理监听器
 *
 */
class VideoFailedClickListener implements View.OnClickListener{
    final ChatItemView_Video video;

    VideoFailedClickListener(ChatItemView_Video chatItemView_video) {
        video = chatItemView_video;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        video.fileManager.doOnFailedIconClicked();
    }
}
