/*
 * Adds a public, mutable int status to TitlePopupActionItem. STATUS_SELECTED (1) is the only named
 * value. Each constructor passes its arguments to the matching superclass constructor.
 */
package com.nd.android.homework.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.sdp.android.webstorm.widget.TitlePopupActionItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @Description Title popWindow item for correct
 */

public class CorrectTitlePopupActionItem extends TitlePopupActionItem {
    /**
     * Starts at 0 until setStatus or a direct assignment changes it, and it accepts any int.
     */
    public int status;

    public static final int STATUS_SELECTED = 1;

    public CorrectTitlePopupActionItem(Drawable icon, CharSequence title) {
        super(icon, title);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CorrectTitlePopupActionItem(Context context, int titleResId, int imageResId) {
        super(context, titleResId, imageResId);
    }

    public CorrectTitlePopupActionItem(Context context, CharSequence title, int imageResId) {
        super(context, title, imageResId);
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
