/*
 * An ImageLoader backed by Glide that loads the URL into the view with center-crop and a
 * cross-fade. onRelease has no body, so releasing a view does nothing here.
 */
package com.nd.sdp.android.ele.banner.image.loader;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.sdp.imapp.fix.Hack;

public class GlideImageLoader implements ImageLoader {

    public GlideImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoader(View view, String url) {
        // Callers must pass an ImageView, or this cast throws ClassCastException.
        ImageView imageView = (ImageView) view;
        Glide.with(view.getContext())
            .load(url)
            .centerCrop()
            .crossFade()
            .into(imageView);
    }

    @Override
    public void onRelease(View view) {

    }
}
