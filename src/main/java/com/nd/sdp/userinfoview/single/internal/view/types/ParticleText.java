/*
 * Supplies the TEXT particle's background: a rounded shape in the bound background colour. Its
 * size argument is 64 × 1.5625 × density, which is 100 × density, so 300 at density 3.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

final class ParticleText extends ParticleTextSuper {

    ParticleText(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    Drawable getBackground(int bgColor) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return ParticleUtil.getRoundBg(64 * 1.5625F * density, bgColor);
    }
}
