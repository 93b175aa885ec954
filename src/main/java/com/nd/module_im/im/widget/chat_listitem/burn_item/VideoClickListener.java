/*
 * Handles a tap on a burn video item. It first refreshes the presenter's views and pushes the
 * current message to it. It then opens the photo view pager with one thumbnail-and-full Info
 * entry, the PhotoViewExternal overlay carrying the local message id, and a VideoPlayCallback
 * bound to this item.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

/**
 * 点击视频，打开预览界面
 */
class VideoClickListener implements View.OnClickListener {
    final ChatItemViewBurn_Video video;
    final PhotoDownloadManager extraDownloader;

    VideoClickListener(ChatItemViewBurn_Video video, PhotoDownloadManager extraDownloader) {
        this.video = video;
        this.extraDownloader = extraDownloader;
    }

    @Override
    public void onClick(View v) {
        // 刷新视图并更新消息
        video.burnHelper.updateViews();
        // The presenter state is updated before the pager is launched.
        video.burnHelper.updateMessage(video.getData());

        // 本地的消息id作为参数，传给外部视图
        Bundle arg = new Bundle();
        // PhotoViewExternal.getView reads this key back for its recall check and its result
        // intent.
        arg.putString("localMsgId", video.getData().getLocalMsgID());

        // VideoPlayCallback is created with video.new because it is an inner class tied to this
        // item.
        PhotoViewOptions options = new PhotoViewOptions.Builder()
                .imageView(video.getThumbView())
                .callback(video) // 设置图片加载逻辑
                .externalView(ChatItemViewBurn_Video.PhotoViewExternal.class) // 外部视图
                .externalViewArg(arg) // 外部视图参数
                .onVideoPlayCallback(video.new VideoPlayCallback())
                .requestCode(4101)
                .extraDownloader(extraDownloader).build();

        // The view's context may be a theme wrapper; startView needs the Activity beneath it.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
        ArrayList<Info> infos = new ArrayList<>();
        infos.add(video.getThumbAndFullInfo());
        PhotoViewPagerManager.startView(activity, infos, options);
    }


}
