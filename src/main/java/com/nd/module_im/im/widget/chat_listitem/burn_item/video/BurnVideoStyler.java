/*
 * Styling contract for a burn video message: mask the preview and size its container, hide the
 * read and failure tips, supply the play and failure icons, and build the countdown layout params.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.video;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * VideoStyler implements this and resizes the RelativeLayout passed to styleVideoImage rather than
 * the ImageView.
 */
public interface BurnVideoStyler {

    /**
     * 图片视频消息的预览图
     * @param imageView 预览图所在的imageview
     */
    void styleVideoImage(ImageView imageView, RelativeLayout layout);

    /**
     * 隐藏已读或者失败的提示文字
     * @param successTextView 已读提示
     * @param failureTextView 失败提示
     */
    void hideTexts(TextView successTextView, TextView failureTextView);

    /**
     * @return 发送视频失败时显示的失败提示
     */
    @DrawableRes int getFailureIconRes();

    /**
     * @return 播放视频图标的res
     */
    @DrawableRes int getPlayIconRes();

    /**
     * 返回一个燃烧倒计时ImageView的LayoutParams
     */
    RelativeLayout.LayoutParams createVideoParams(Context context, int resId);

    /**
     * 返回一个此浏览模式下不存在的燃烧倒计时ImageView的LayoutParams
     */
    RelativeLayout.LayoutParams createAltVideoParams(Context context, int resId);

}
