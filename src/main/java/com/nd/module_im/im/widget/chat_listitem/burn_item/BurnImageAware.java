/*
 * Wraps an ImageView for the image loader, reports a fixed 200x200 target size, and leaves the
 * view unchanged when handed a recycled bitmap.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

class BurnImageAware extends ImageViewAware {
    final PreLoadListener preLoadListener;

    BurnImageAware(PreLoadListener preLoadListener, ImageView imageView) {
        super(imageView);
        this.preLoadListener = preLoadListener;
    }

    /**
     * Reports 200 whatever the view's real width is, so the loader sizes its decode for a 200x200
     * target.
     */
    @Override
    public int getWidth() {
        // 固定尺寸
        return 200;
    }

    @Override
    public int getHeight() {
        // 固定尺寸
        return 200;
    }

    /**
     * 已回收的Bitmap不设置给ImageView
     *
     * @param newBitmap 要设置给ImageView的Bitmap
     * @return 是否已设置给ImageView
     */
    @Override
    public boolean setImageBitmap(Bitmap newBitmap) {
        Log.d("BurnPicture", "setImageBitmap: " + newBitmap.isRecycled());

        boolean hasSet = false;
        // A recycled bitmap is skipped and false is returned, so the view keeps its current image.
        if (newBitmap.isRecycled()) {
            // 图片不改变
        } else {
            hasSet = super.setImageBitmap(newBitmap);
        }
        return hasSet;
    }
}
