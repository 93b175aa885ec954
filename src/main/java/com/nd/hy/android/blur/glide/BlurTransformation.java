/*
 * A Glide bitmap transformation that blurs each loaded image with FastBlur after shrinking it to a
 * quarter of its width and height.
 */
package com.nd.hy.android.blur.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.hy.android.blur.impl.FastBlur;

/**
 * Glide 的模糊变换
 */
public class BlurTransformation extends BitmapTransformation {

    private static final float SCALE = 0.25f;

    private final int mRadius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the requested size are not used, so the result is a new bitmap a quarter of
        // the source's size, not outWidth by outHeight.
        return FastBlur.blur(toTransform, SCALE, mRadius);
    }

    @Override
    public String getId() {
        // The radius is part of the id, so Glide caches results with different radii separately.
        return "com.nd.hy.android.blur.glide.BlurTransformation(radius=" + mRadius + ")";
    }
}
