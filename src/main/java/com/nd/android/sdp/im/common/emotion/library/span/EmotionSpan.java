package com.nd.android.sdp.im.common.emotion.library.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * The picture of one emotion laid over its code (such as "[1001:smile]") in a text. The text keeps
 * the code, so copying or sending the text sends the code.
 */
public class EmotionSpan extends ImageSpan {

    private final String mCode;

    public EmotionSpan(Drawable drawable, String code) {
        // ALIGN_BOTTOM lines the picture up with the bottom of the surrounding text, below the
        // baseline.
        super(drawable, ImageSpan.ALIGN_BOTTOM);
        mCode = code;
    }

    /** The emotion code this picture stands for. */
    public String getCode() {
        return mCode;
    }
}
