/*
 * Glide request listener that ties an ImageView's visibility to the load outcome: a failed load
 * hides the view with GONE, and a finished load makes it VISIBLE again.
 */
package com.nd.module_im.common.utils;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nd.sdp.imapp.fix.Hack;

final class ImageVisibilityListener implements RequestListener<String, GlideDrawable> {

    final ImageView imageView;

    ImageVisibilityListener(ImageView imageView) {
        this.imageView = imageView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return hideOnFailure(e, model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return showOnReady(resource, model, target, isFromMemoryCache, isFirstResource);
    }

    /**
     * Returning false lets Glide continue its default failure handling on the target after the
     * view is hidden.
     */
    public boolean hideOnFailure(Exception e, String s, Target<GlideDrawable> target, boolean b) {
        imageView.setVisibility(View.GONE);
        return false;
    }

    /**
     * Returning false also lets Glide set the drawable on the target. Returning true would leave
     * the view visible but without the new image.
     */
    public boolean showOnReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        return false;
    }
}
