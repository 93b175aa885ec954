/*
 * Handles the result of the local video lookup. If the file exists, the original click is passed
 * to a ChatItemHolder, which is created on first use with the video's photo downloader and video
 * cache. If the file is missing, the photo downloader runs its download confirmation, with
 * VideoDownloadConfirmCallback receiving the outcome.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.util.Pair;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.functions.Action1;

/**
 * 视频本地流后执行回调
 *
 */
class VideoDiskFileLoadedAction implements Action1 {
    final View view;
    final VideoDiskFileAction parent;

    VideoDiskFileLoadedAction(VideoDiskFileAction videoDiskFileAction, View v) {
        parent = videoDiskFileAction;
        view = v;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // Each emitted value must be a Pair of Boolean and File.
        onDiskFileLoaded((Pair<Boolean, File>) o);
    }

    public void onDiskFileLoaded(Pair<Boolean, File> pair) {
        if (pair.first) {//本地流存在视频
            // The holder is built once per video item and reused, so the cache is set only when it
            // is created.
            if (parent.video.videoThumbLoader == null) {
                parent.video.videoThumbLoader = new ChatItemHolder(parent.video.photoDownloader, parent.video);
                parent.video.videoThumbLoader.setCache(parent.video.fileManager.getVideoCache());
            }
            parent.video.videoThumbLoader.getClickListener().onClick(view);
        } else {//本地流不存在视频
            // Without a photo downloader, a missing file leaves the tap with no effect.
            if (parent.video.photoDownloader != null) {
                parent.video.photoDownloader.confirmDownload(parent.video.getContext(),
                        new VideoDownloadConfirmCallback(this));
            }
        }
    }
}
