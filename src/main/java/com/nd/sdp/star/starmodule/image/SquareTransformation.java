/*
 * A Glide transformation that crops a bitmap to its centred square, sized by the shorter side. get
 * builds a single shared instance lazily from Glide's bitmap pool.
 */
package com.nd.sdp.star.starmodule.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 取图片中间的正方形
 */
public class SquareTransformation extends BitmapTransformation {

    private static SquareTransformation sInstance;

    private SquareTransformation(BitmapPool pool) {
        super(pool);
    }

    public static synchronized Transformation<Bitmap> get() {
        if (sInstance == null) {
            sInstance = new SquareTransformation(Glide.get(AppContextUtils.getContext()).getBitmapPool());
        }
        return sInstance;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // A source that is already square is returned as is.
        if (size == source.getWidth() && size == source.getHeight()) {
            return source;
        }
        // The offsets centre the crop. For example, 300x200 gives x offset 50, y offset 0 and a
        // 200x200 result.
        return Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
    }

    @Override
    public String getId() {
        // Returns a constant id, because every instance produces the same output for the same
        // input.
        return "SquareTransformation";
    }
}
