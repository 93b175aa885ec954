/*
 * Plugs LaTeX rendering into Glide: registerComponents maps LatexModel to Bitmap through a factory
 * whose LatexModelLoader builds a LatexBitmapFetcher for each request. That fetcher gets the
 * model's string and paint plus the target width and height, and it draws the bitmap when Glide
 * calls loadData. applyOptions leaves the builder unchanged.
 */
package com.velsavan.android.latex.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;
import com.nd.sdp.imapp.fix.Hack;

public class LatexModule implements GlideModule{

    public LatexModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide) {

        glide.register(LatexModel.class, Bitmap.class, new ModelLoaderFactory<LatexModel, Bitmap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ModelLoader<LatexModel, Bitmap> build(Context context, GenericLoaderFactory factories) {
                // The loader keeps no state, so a new one per build call is enough and teardown
                // has nothing to release.
                return new LatexModelLoader();
            }

            @Override
            public void teardown() {

            }
        });
    }

    public static class LatexModelLoader implements ModelLoader<LatexModel, Bitmap> {

        public LatexModelLoader() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public DataFetcher<Bitmap> getResourceFetcher(LatexModel model, int width, int height) {
            // A fetcher is made for each load, so nothing rendered for one request is shared with
            // another.
            return new LatexBitmapFetcher(model.getLatexContent(), model.getViewPaint(), width, height);
        }
    }
}
