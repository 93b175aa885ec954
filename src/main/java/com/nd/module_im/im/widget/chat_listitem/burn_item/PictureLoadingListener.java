/*
 * Reacts when the image loader finishes the blurred preload in the burn picture overlay. It
 * removes the progress view, and for received messages it shows the countdown and starts the burn
 * timer on point-to-point conversations. It then installs the touch listener that hides or reveals
 * the picture. The other loading callbacks do nothing.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.utils.AnimateUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

class PictureLoadingListener implements ImageLoadingListener {
    final ChatItemViewBurn_Picture.BurnPictureOverlay pictureHolder;

    PictureLoadingListener(ChatItemViewBurn_Picture.BurnPictureOverlay pictureHolder) {
        this.pictureHolder = pictureHolder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // 进度消失
        AnimateUtils.fadeOutView(pictureHolder.progressView);
        // Set GONE after the fade starts, so the progress view also leaves the layout.
        pictureHolder.progressView.setVisibility(View.GONE);

        // 自己发的，不显示时间
        if (pictureHolder.fromSelf) {
            pictureHolder.timeView.setVisibility(View.GONE);
        } else {
            pictureHolder.timeView.setVisibility(View.VISIBLE);
            // 时间出现
            AnimateUtils.fadeInView(pictureHolder.timeView);
            // Only IConversation_P2P conversations start the burner timing here; in other
            // conversations the time view is shown but no timing is started.
            if (pictureHolder.conversation instanceof IConversation_P2P) {
                ((IConversation_P2P) pictureHolder.conversation).getMessageBurner().startTiming(pictureHolder.localMsgId);
            }
        }
        // Installed only after a successful load, so touches before then have no hide or exit
        // behaviour.
        pictureHolder.imageView.setOnTouchListener(new PictureTouchListener(this));
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    @Override
    public void onLoadingProgress(long l, long l2) {

    }
}
