package com.nd.sdp.android.gcl.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Registers GoldenCudgelLoader for the resizable image models (FixedUrl, FixedEbpUrl), so that
 * Glide.with(context).load(FixedEbpUrl.from(url)) fetches the url the model builds for the target size.
 */
public class GoldenCudgelGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // nothing to do here
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // One registration for the IResizeModel interface covers every model type that implements
        // it, and each is loaded as an InputStream.
        glide.register(IResizeModel.class, InputStream.class, new GoldenCudgelLoader.Factory());
    }
}
