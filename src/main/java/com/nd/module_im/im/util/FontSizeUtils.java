package com.nd.module_im.im.util;

import android.content.res.Resources;

import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Names of the font size levels (small, medium, large...), as the common resources list them.
 */
public final class FontSizeUtils {

    private FontSizeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** the name of a font size level (its index among the levels), "" when there is none */
    public static String getFontSizeName(Resources resources, int level) {
        String[] names = FontPref.getStyleNameArray(resources);
        // Levels outside the array, negatives included, give "" instead of throwing.
        return level >= 0 && level < names.length ? names[level] : "";
    }

    /**
     * Same result as getFontSizeName.
     */
    public static String getFontLevelName(Resources resources, int level) {
        return getFontSizeName(resources, level);
    }
}
