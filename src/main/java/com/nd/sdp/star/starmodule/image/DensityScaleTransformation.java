/*
 * A Glide transformation that resizes images drawn for a given density scale to this device's
 * density, for both plain bitmaps and GIF wrappers. get builds instances from the application
 * context and Glide's bitmap pool and caches one per scale. The inner ScaleBitmap does the actual
 * resizing.
 */
package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperTransformation;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 把按 densityScale（如 iOS 的 @2x = 2）制作的图片缩放到本机屏幕密度
 */
public class DensityScaleTransformation extends GifBitmapWrapperTransformation {

    /**
     * One instance per densityScale, guarded by the synchronized get. Entries are never removed.
     */
    private static final Map<Float, DensityScaleTransformation> CACHE = new HashMap<>();

    private final Transformation<Bitmap> mBitmapTransformation;

    private DensityScaleTransformation(BitmapPool pool, Transformation<Bitmap> bitmapTransformation) {
        super(pool, bitmapTransformation);
        mBitmapTransformation = bitmapTransformation;
    }

    public static synchronized DensityScaleTransformation get(float densityScale) {
        DensityScaleTransformation transformation = CACHE.get(densityScale);
        if (transformation == null) {
            Context context = AppContextUtils.getContext();
            BitmapPool pool = Glide.get(context).getBitmapPool();
            transformation = new DensityScaleTransformation(pool, new ScaleBitmap(pool, context, densityScale));
            CACHE.put(densityScale, transformation);
        }
        return transformation;
    }

    public Transformation<Bitmap> getBitmapTransformation() {
        return mBitmapTransformation;
    }

    private static class ScaleBitmap extends BitmapTransformation {
        private final float mScale;
        private final String mId;

        ScaleBitmap(BitmapPool pool, Context context, float densityScale) {
            super(pool);
            float density = context.getResources().getDisplayMetrics().density;
            // A non-positive scale means no resize. For example, density 3 with @2x artwork gives
            // 1.5, and density 2 with @2x gives 1.
            mScale = densityScale > 0 ? density / densityScale : 1f;
            // The factor is part of the id, so Glide keeps results for different factors under
            // separate cache keys.
            mId = "DensityScaleTransformation" + mScale;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A factor of 1 returns the source bitmap itself, with no copy.
            if (mScale == 1f) {
                return toTransform;
            }
            // Each side is rounded with a minimum of 1, so 100x40 at 1.5 becomes 150x60. outWidth
            // and outHeight are ignored.
            int w = Math.max(1, Math.round(toTransform.getWidth() * mScale));
            int h = Math.max(1, Math.round(toTransform.getHeight() * mScale));
            return Bitmap.createScaledBitmap(toTransform, w, h, true);
        }

        @Override
        public String getId() {
            return mId;
        }
    }
}
