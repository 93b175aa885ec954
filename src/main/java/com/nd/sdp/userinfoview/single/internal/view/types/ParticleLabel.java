/*
 * Label particle that takes all its text drawing from ParticleTextSuper. It only supplies a
 * background in bgColor with corners rounded by 2 dp, and reports its type as LABEL.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * "LABEL" particle. Label: text on a background with slightly rounded corners.
 */
final class ParticleLabel extends ParticleTextSuper {

    ParticleLabel(Context context) {
        super(context);
    }

    @NonNull
    @Override
    Drawable getBackground(int bgColor) {
        // Converts 2 dp to pixels, so at density 3.0 the corner radius is 6 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        return ParticleUtil.getRoundBg(2 * density, bgColor);
    }

    @Override
    public String getDbUserInfoType() {
        return "LABEL";
    }
}
