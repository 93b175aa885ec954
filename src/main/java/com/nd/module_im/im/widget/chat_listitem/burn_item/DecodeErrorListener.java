/*
 * Hides the burn picture overlay view, setting it GONE, when the photo pager reports that it
 * failed to decode the image.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.view.View;

import com.nd.android.sdp.common.photoviewpager.callback.OnImageDecodeErrorListener;

/**
 * 图片解码异常时，隐藏遮罩视图
 */
class DecodeErrorListener implements OnImageDecodeErrorListener {
    final ChatItemViewBurn_Picture.BurnPictureOverlay holder;

    DecodeErrorListener(ChatItemViewBurn_Picture.BurnPictureOverlay holder) {
        this.holder = holder;
    }

    @Override
    public void onDecodeError(Exception e) {
        holder.overlayView.setVisibility(View.GONE);
    }
}
