/*
 * On click of a video item, takes the video file's URL, expands it to a full URL and hands it to
 * the photo downloader. It then calls the item's download-success handler. Nothing happens when
 * the message has no video file.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * 视频点击处理监听器
 *
 */
class VideoClickListener implements View.OnClickListener {
    final ChatItemView_Video video;

    VideoClickListener(ChatItemView_Video chatItemView_video) {
        video = chatItemView_video;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The bound message must be an IVideoMessage, or this cast throws ClassCastException.
        IVideoFile videoFile = ((IVideoMessage) video.getData()).getVideoFile();
        if (videoFile != null) {
            String url = IMStringUtils.getFullImageUrl(videoFile.getUrl(), 0);
            video.photoDownloader.onMessage(url);
            video.onDownloadSuccess();
        }
    }
}
