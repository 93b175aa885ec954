/*
 * Builds a string resource as styled text drawn in one colour, for labels such as the exam card's
 * score.
 */
package com.nd.sdp.android.learning.card.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.imapp.fix.Hack;

public class TextStyleUtils {

    public TextStyleUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The string resource, formatted with the arguments, drawn in the given colour.
     */
    public static CharSequence getColorfulText(Context context, @StringRes int textRes,
                                               @ColorRes int colorRes, Object... args) {
        // A varargs call with no arguments passes an empty array, not null. That case uses the
        // plain getString, so a resource without placeholders is never run through the formatter.
        String text = args == null || args.length == 0
                ? context.getString(textRes) : context.getString(textRes, args);
        SpannableString spannable = new SpannableString(text);
        // The span covers the whole text from 0 to its length. EXCLUSIVE_EXCLUSIVE means text
        // later inserted at either end is not coloured.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
