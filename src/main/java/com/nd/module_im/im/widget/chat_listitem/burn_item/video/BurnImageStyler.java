/*
 * Styling contract for a burn message's picture preview: tint or mask the image, optionally
 * overlay a video hint, and build layout params for the countdown icon.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.video;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public interface BurnImageStyler {
    /**
     * 图片视频消息的预览图
     * @param imageView 预览图所在的imageview
     */
    void styleImage(ImageView imageView);

    /**
     * 添加图片视频消息在预览图上面的浮层
     */
    void addVideoOverlay(RelativeLayout layout);

    /**
     * 返回一个燃烧倒计时ImageView的LayoutParams
     */
    RelativeLayout.LayoutParams createImageParams(int resId);

    /**
     * 返回一个此浏览模式下不存在的燃烧倒计时ImageView的LayoutParams
     */
    RelativeLayout.LayoutParams createAltImageParams(int resId);
}
