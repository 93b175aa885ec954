/*
 * When the pager preloads a picture file, this shows the overlay and displays the local file into
 * the overlay image view. The image goes through BurnImageAware, is blurred by BlurProcessor, is
 * cached in memory and on disk, and completion is reported to the holder's imageLoadingListener.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.view.View;

import com.nd.android.sdp.common.photoviewpager.callback.OnPreLoadListener;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

/**
 * 使用高斯模糊显示预加载的图片
 */
class PreLoadListener implements OnPreLoadListener {
    final ChatItemViewBurn_Picture.BurnPictureOverlay holder;

    PreLoadListener(ChatItemViewBurn_Picture.BurnPictureOverlay holder) {
        this.holder = holder;
    }

    @Override
    public void onPreLoad(File file) {
        // 显示视图
        holder.overlayView.setVisibility(View.VISIBLE);

        //加载缩略图
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .postProcessor(new BlurProcessor(this))
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();

        ChatImageLoader.getInstance().displayImage(
                // 文件路径
                "file://" + file.getAbsolutePath(),
                new BurnImageAware(this, holder.imageView), options, holder.imageLoadingListener);
    }
}
