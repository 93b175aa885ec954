package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * Small helpers of the IM screens.
 */
public final class Util {

    private Util() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** a file size for people: "512B", "1.5K", "2.3M", "1.1G" */
    public static String getSize(long size) {
        // The bands step by 1024: 1536 gives "1.5K" and 1,048,576 gives "1.0M". A negative size
        // falls in the byte band. The decimal mark follows the default locale.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.getDefault(), "%.1fK", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fM", size / (1024f * 1024));
        }
        return String.format(Locale.getDefault(), "%.1fG", size / (1024f * 1024 * 1024));
    }
}
