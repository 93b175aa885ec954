/*
 * Wraps a bitmap for LargeImageView.setImage. The constructor is private, and the only factory
 * rejects null, so getBitmap never returns null.
 */
package com.nd.sdp.android.ele.large.image.view;

import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;

/**
 * What a LargeImageView shows: a decoded bitmap.
 */
public final class ImageSource {

    private final Bitmap mBitmap;

    private ImageSource(Bitmap bitmap) {
        mBitmap = bitmap;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageSource(bitmap);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
