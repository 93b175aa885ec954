/*
 * Multi-line text particle that removes the line limit and ellipsis of ParticleTextSuper and draws
 * on a 2 dp rounded background. It measures itself against the width it is given, and its height
 * follows the wrapped text.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * "MUL_TEXT" particle: text that wraps onto several lines within the width it is given.
 */
final class ParticleMulText extends ParticleTextSuper {

    ParticleMulText(Context context) {
        super(context);
        // With no line cap and no ellipsis, long text wraps in full instead of being cut.
        setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
    }

    @NonNull
    @Override
    Drawable getBackground(int bgColor) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return ParticleUtil.getRoundBg(2 * density, bgColor);
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        // With no usable width or no text, the particle measures itself to 0 by 0 and takes no
        // room.
        if (maxWidth <= 0 || TextUtils.isEmpty(getText())) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            return;
        }
        // The width is at most maxWidth, truncated to whole pixels (120.7 becomes 120). The height
        // is unspecified, so every wrapped line counts.
        measure(MeasureSpec.makeMeasureSpec((int) maxWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public String getDbUserInfoType() {
        return "MUL_TEXT";
    }
}
