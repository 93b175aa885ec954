/*
 * Implements press-to-peek on the overlay image. The press start time is stored in downTime, and
 * on release the elapsed milliseconds are compared with 500 to choose between restoring the image
 * and exiting the preview fragment.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时隐藏图片；长按后抬起重新显示，短按抬起则退出预览
 */
class PictureTouchListener implements View.OnTouchListener {
    /**
     * Shared between ACTION_DOWN and ACTION_UP; it is 0 until the first press.
     */
    long downTime = 0;
    final PictureLoadingListener loadingListener;

    PictureTouchListener(PictureLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时立即隐藏图片
                downTime = System.currentTimeMillis(); // 手指按下的时间
                loadingListener.pictureHolder.imageView.setVisibility(View.INVISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                // 时间间隔
                long interval = System.currentTimeMillis() - downTime;
                // 按下不少于0.5秒时重新显示图片
                if (interval >= 500) {
                    // 显示图片
                    if (loadingListener.pictureHolder.imageView != null
                            && !((BitmapDrawable) loadingListener.pictureHolder.imageView.getDrawable()).getBitmap()
                            .isRecycled()) {
                        loadingListener.pictureHolder.imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 短按时退出预览
                    loadingListener.pictureHolder.fragment.exit();
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the image view's own click handling never runs.
        return true;
    }

}
