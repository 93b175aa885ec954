/*
 * Glide model loader for DentryImage. For each request it records the target size on the model and
 * creates a new DentryImageFetcher for it. The nested Factory, registered by the Glide module,
 * creates a loader on each build call and holds nothing to release in teardown.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;

public class DentryImageLoader implements ModelLoader<DentryImage, InputStream> {

    public DentryImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(DentryImage dentryImage, int width, int height) {
        // Uses the larger side as the avatar size, e.g. a 100x200 target stores 200. This changes
        // the passed model itself.
        dentryImage.setSize(width > height ? width : height);
        return new DentryImageFetcher(dentryImage);
    }

    public static class Factory implements ModelLoaderFactory<DentryImage, InputStream> {
        public Factory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ModelLoader<DentryImage, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new DentryImageLoader();
        }

        /**
         * Left empty because the factory keeps no resources.
         */
        @Override
        public void teardown() {

        }
    }
}
