/*
 * Holds the text and optional icon of one TitlePopup entry, built either from ready objects or
 * from resource ids.
 */
package com.nd.sdp.android.webstorm.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of a TitlePopup: its text and an optional icon (imageResId -1 means none).
 */
public class TitlePopupActionItem {

    public Drawable mDrawable;

    public CharSequence mTitle;

    /**
     * Keeps whatever it is given, null included.
     */
    public TitlePopupActionItem(Drawable drawable, CharSequence title) {
        this.mDrawable = drawable;
        this.mTitle = title;
    }

    public TitlePopupActionItem(Context context, int titleResId, int imageResId) {
        this.mTitle = context.getResources().getText(titleResId);
        // Any id of 0 or below means no icon, so both 0 and -1 leave mDrawable null.
        this.mDrawable = imageResId > 0 ? context.getResources().getDrawable(imageResId) : null;
    }

    public TitlePopupActionItem(Context context, CharSequence title, int imageResId) {
        this.mTitle = title;
        this.mDrawable = imageResId > 0 ? context.getResources().getDrawable(imageResId) : null;
    }
}
