/*
 * Input filter that caps text at mMax chars and ends an overlong insertion with an ellipsis.
 */
package com.nd.sdp.commonfeatures.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制文字长度的过滤器：超出最大长度时截断，并以省略号结尾
 */
public class LengthFilterWithEllipsis implements InputFilter {

    private static final String ELLIPSIS = "…";

    private final int mMax;

    public LengthFilterWithEllipsis(int max) {
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left for the insertion, e.g. max 10 with 8 held and none replaced gives 2.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        // With no room left, the whole insertion is rejected.
        if (keep <= 0) {
            return "";
        }
        int cut = start + keep;
        // With keep 2 and 5 chars offered, one char plus the ellipsis fills exactly; the surrogate
        // step avoids splitting a character pair.
        if (keep > 1) {
            cut = start + keep - 1;
            if (Character.isHighSurrogate(source.charAt(cut - 1))) {
                cut--;
            }
            return source.subSequence(start, cut) + ELLIPSIS;
        }
        return ELLIPSIS;
    }
}
