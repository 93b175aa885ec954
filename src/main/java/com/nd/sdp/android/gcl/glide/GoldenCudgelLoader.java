/*
 * Glide model loader that asks an IResizeModel for a URL sized to the dimensions Glide requests.
 * BaseGlideUrlLoader then fetches that URL as an input stream.
 */
package com.nd.sdp.android.gcl.glide;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

public class GoldenCudgelLoader extends BaseGlideUrlLoader<IResizeModel> {
    public GoldenCudgelLoader(final Context context) {
        super(context);
    }

    @Override
    protected String getUrl(IResizeModel model, int width, int height) {
        return model.buildUrl(width, height);
    }

    /**
     * Glide calls build to get a new loader for a context; the factory holds no resources, so
     * teardown does nothing.
     */
    public static class Factory implements ModelLoaderFactory<IResizeModel, InputStream> {

        @Override
        public ModelLoader<IResizeModel, InputStream> build(
                final Context context,
                final GenericLoaderFactory genericLoaderFactory) {
            return new GoldenCudgelLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
