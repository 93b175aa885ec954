package com.nd.smartcan.commons.util.helper;

import android.graphics.Color;

/**
 * 界面相关的小工具
 */
public final class UIHelper {

    private UIHelper() {
    }

    /**
     * Parses "#RRGGBB", "#AARRGGBB" or a color name; the "#" may be left out. Text that is not a
     * color gives transparent.
     */
    public static int getColor(String color) {
        if (color == null || color.trim().length() == 0) {
            return Color.TRANSPARENT;
        }
        String c = color.trim();
        try {
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            if (!c.startsWith("#")) {
                try {
                    // Retried with "#" so "ff0000" parses; names such as "red" already succeeded
                    // above.
                    return Color.parseColor("#" + c);
                } catch (IllegalArgumentException ignored) {
                }
            }
            // Any text that cannot be parsed gives the same value as a valid, fully transparent
            // color.
            return Color.TRANSPARENT;
        }
    }
}
