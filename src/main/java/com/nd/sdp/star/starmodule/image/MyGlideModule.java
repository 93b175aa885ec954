/*
 * Configures Glide as it is built. It sets a dedicated view tag id, prefers ARGB_8888 decoding,
 * and installs a bitmap pool sized by MemorySizeCalculator whose bitmaps are stamped with the
 * screen density. No extra components are registered.
 */
package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.R;

public class MyGlideModule implements GlideModule {

    public MyGlideModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //避免与其它用的Glide库冲突
        try {
            // Glide keeps its request on each view under a tag. A dedicated id avoids clashes with
            // other tag users, and Glide throws if the id is set twice or after a first request,
            // hence the catch.
            ViewTarget.setTagId(R.id.starapp_common_glide_request_id);
        }catch (Exception ex){}

        // Favors full-color bitmaps with alpha over RGB_565, at twice the memory per pixel.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        // Only the pool size is taken from the calculator; other sizes keep Glide's defaults.
        int defaultMemoryCacheSize = calculator.getBitmapPoolSize();
        BitmapPool bitmapPool = new DensityLruBitmapPool(defaultMemoryCacheSize, context.getResources().getDisplayMetrics().densityDpi);
        builder.setBitmapPool(bitmapPool);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // nothing to do.
    }


    public static class DensityLruBitmapPool extends LruBitmapPool {

        private final int densityDpi;

        public DensityLruBitmapPool(int maxSize,int densityDpi) {
            super(maxSize);
            this.densityDpi = densityDpi;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public synchronized boolean put(Bitmap b) {
            b.setDensity(densityDpi);
            return super.put(b);
        }
    }
}
