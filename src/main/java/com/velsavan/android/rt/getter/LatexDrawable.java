package com.velsavan.android.rt.getter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.latex.glide.LatexModel;
import com.velsavan.android.latex.glide.LatexModule;
import com.velsavan.android.rt.module.LatexSupport;

import java.io.IOException;

class LatexDrawable extends UrlDrawable {

    LatexDrawable(String url) {
        super(url);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onLoadByUrl(final Context context, final String url) {
        //加载LaTeX公式
        if (!LatexSupport.HAS_SUPPORT) {
            return;
        }
        // The application context is captured for the callbacks, which read resources and the
        // bitmap pool from it, while Glide.with(context) still ties the request to the caller's
        // context.
        final Context appCtx = context.getApplicationContext();
        // Disk caching is turned off for this request, so rendered formulas are never written to
        // disk.
        Glide.with(context)
                .using(new LatexModule.LatexModelLoader(), Bitmap.class)
                .load(new LatexModel(url, getRefreshable().getTextPaint()))
                .as(Bitmap.class)
                .decoder(new ResourceDecoder<Bitmap, Bitmap>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Resource<Bitmap> decode(Bitmap source, int width, int height) throws IOException {
                        // Passes the rendered bitmap through unchanged; BitmapResource lets Glide
                        // return it to the shared bitmap pool when the resource is released.
                        BitmapResource resource = BitmapResource.obtain(source, Glide.get(appCtx).getBitmapPool());
                        return resource;
                    }

                    @Override
                    public String getId() {
                        // Glide uses this id as part of the cache key for this decoder.
                        return "BitmapResourceDecoder.com.zen.android.rt.getter";
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // false skips the dp-to-px conversion, so the bitmap is laid out at its
                        // rendered pixel size, still capped by the limit width.
                        applyResource(new GlideBitmapDrawable(appCtx.getResources(), resource), false);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        showLoading();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        showError();
                    }
                });
    }
}
