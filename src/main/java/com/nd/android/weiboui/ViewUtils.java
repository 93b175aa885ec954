/*
 * Greys out disabled views and drawables with matching opacity: 0.2 view alpha equals 51 of 255
 * drawable alpha. Null arguments are ignored.
 */
package com.nd.android.weiboui;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils {

    public static void setViewEnabled(View v, boolean isEnabled) {
        if (v != null) {
            v.setEnabled(isEnabled);
            v.setAlpha(isEnabled ? 1f : 0.2f);
        }
    }

    public static void setDrawableEnabled(Drawable drawable, boolean isEnabled) {
        if (drawable != null) {
            drawable.setAlpha(isEnabled ? 255 : 51);
        }
    }
}
