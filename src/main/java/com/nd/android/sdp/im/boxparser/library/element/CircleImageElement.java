/*
 * Shows an image the same way as SquareImageElement, but drawn as a circle, by overriding only how
 * the image is loaded through Universal Image Loader.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;

import com.nd.android.sdp.im.boxparser.library.utils.CircleBitmapDisplayer;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.jsoup.nodes.Element;

public class CircleImageElement extends SquareImageElement {
    public CircleImageElement(Context context, Element element, int spanSize) {
        super(context, element, spanSize);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void loadImage(int resId) {
        // The same resource id is shown while loading, on failure and for an empty URI. The bitmap
        // is cached in memory and on disk, and CircleBitmapDisplayer draws it.
        ImageLoader.getInstance().displayImage(src, this, new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .showImageOnFail(resId)
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .build());
    }
}
