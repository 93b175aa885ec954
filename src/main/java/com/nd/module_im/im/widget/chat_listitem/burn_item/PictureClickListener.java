/*
 * Opens the photo view pager for a burn picture, but only while the item's countdown value is
 * above 1. It packs the local message id, the conversation id and the sender flag into a bundle
 * for the external view. The BurnPictureOverlay is attached only for received messages. The pager
 * starts with a single PicInfo built from the original picture's thumbnail URL and full URL.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.module_im.im.util.PictureUrlUtil;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * 点击图片，跳转到专门的图片预览界面
 */
class PictureClickListener implements View.OnClickListener {
    final ChatItemViewBurn_Picture picture;
    final PhotoDownloadManager extraDownloader;

    PictureClickListener(ChatItemViewBurn_Picture picture, PhotoDownloadManager extraDownloader) {
        this.picture = picture;
        this.extraDownloader = extraDownloader;
    }

    @Override
    public void onClick(View v) {
        // 倒计时大于1时才打开预览
        if (picture.burnViews.getCountDownValue() > 1) {
            // 本地的消息id作为参数，传给外部视图
            Bundle arg = new Bundle();
            arg.putString("localMsgId", picture.getData().getLocalMsgID());
            arg.putString("conversation_id", picture.getData().getConversationId());
            arg.putBoolean("isFromSelf", picture.getData().isFromSelf());
            PhotoViewOptions.Builder builder = new PhotoViewOptions.Builder()
                    .imageView(picture.getImageView())
                    .callback(picture) // 设置图片加载逻辑
                    .externalViewArg(arg) // 外部视图参数
                    .disableOrigin(false) // 允许查看原图
                    .requestCode(4101)
                    .extraDownloader(extraDownloader);
            // Sent pictures open without the overlay, so they get no blur, no countdown and no
            // touch-to-hide.
            if (!picture.getData().isFromSelf()) {
                builder.externalView(ChatItemViewBurn_Picture.BurnPictureOverlay.class);
            }
            PhotoViewOptions options = builder.build();

            // The view's context may be a theme wrapper, and startView needs the underlying
            // Activity.
            Activity ctx = StyleUtils.contextThemeWrapperToActivity(v.getContext());
            ArrayList<PicInfo> infos = new ArrayList<>();
            IPictureFile orgImg = picture.getOriPicture();
            String uri = PictureUrlUtil.getPictureFileUrl(orgImg);
            String thumbUri = PictureUrlUtil.getPictureFileThumbUrl(orgImg);
            // The thumbnail URL is used as the preview and the original file URL as the full
            // image.
            infos.add(PicInfo.newBuilder()
                    .previewUrl(thumbUri)
                    .url(uri)
                    .build());

            PhotoViewPagerManager.startView(ctx, infos, options);
        }
    }
}
