/*
 * Glide module that sets a view tag id and ARGB_8888 decoding, and registers the loader that turns
 * DentryImage models into InputStreams. Its ILog is injected in the constructor, so the Dagger
 * component must exist before Glide creates the module.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;

import java.io.InputStream;

import javax.inject.Inject;

public class DentryImageGlideModule implements GlideModule {
    private static final String TAG = "DentryImageGlideModule";
    @Inject
    @SuppressWarnings("WeakerAccess")
    ILog mILog;

    public DentryImageGlideModule() {
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide refuses to change the tag id once it is set. Failures here are only logged at
        // debug level, and setup continues.
        try {
            ViewTarget.setTagId(R.id.uivcs_glide_tag_id);
        } catch (Exception e) {
            mILog.d(TAG, EntLog.getMessage(e));
        }

        // Prefers full 32-bit colour over Glide's default lower-memory format.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // After this, any Glide load of a DentryImage goes through DentryImageLoader.Factory.
        glide.register(DentryImage.class, InputStream.class, new DentryImageLoader.Factory());
    }
}
