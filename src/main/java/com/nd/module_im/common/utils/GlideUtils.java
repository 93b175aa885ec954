/*
 * Loads a remote image into an ImageView through Glide, showing a placeholder while loading and
 * attaching an ImageVisibilityListener to the request.
 */
package com.nd.module_im.common.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Glide工具类
 */
public class GlideUtils {
    public GlideUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 加载图片
     *
     * @param imageView imageView
     * @param uri       服务器url
     */
    public static void loadImage(ImageView imageView, String uri) {
        // A null view or empty uri makes the call a no-op; using the application context ties the
        // request to the application lifecycle rather than the view's activity.
        if (imageView != null && !TextUtils.isEmpty(uri)) {
            Glide.with(imageView.getContext().getApplicationContext())
                    .load(uri)
                    .placeholder(R.drawable.general_picture_normal)
                    .listener(new ImageVisibilityListener(imageView))
                    .into(imageView);
        }
    }
}
