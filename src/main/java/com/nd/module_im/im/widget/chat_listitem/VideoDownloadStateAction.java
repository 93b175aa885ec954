/*
 * Sets a video item's size and speed views from a download state pair. When the first value is
 * true and the download's file path exists, the size view is hidden. Otherwise the size view is
 * shown and the speed view hidden, and in the first case the speed view is left as it was.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.util.Pair;
import android.view.View;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.im.common.utils.storage.FileUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 视频本地流是否存在时的回调处理
 *
 */
class VideoDownloadStateAction implements Action1 {
    final ChatItemView_Video video;

    VideoDownloadStateAction(ChatItemView_Video chatItemView_video) {
        video = chatItemView_video;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        updateDownloadState((Pair<Boolean, IDownloadInfo>) o);
    }

    public void updateDownloadState(Pair<Boolean, IDownloadInfo> pair) {
        // Because of short-circuit evaluation, the download info is read only when first is true,
        // so a false pair may carry null info.
        if (pair.first && FileUtils.isFileExist(pair.second.getFilePath())) {
            video.sizeView.setVisibility(View.GONE);
        } else {
            video.sizeView.setVisibility(View.VISIBLE);
            video.speedView.setVisibility(View.GONE);
        }
    }
}
