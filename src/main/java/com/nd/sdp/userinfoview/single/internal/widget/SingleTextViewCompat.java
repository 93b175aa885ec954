/*
 * Static helpers that pass start/end padding calls on to ViewCompat, which maps start and end to
 * left or right by layout direction.
 */
package com.nd.sdp.userinfoview.single.internal.widget;

import android.support.v4.view.ViewCompat;
import android.widget.TextView;

/**
 * Start/end paddings of a text view, right to left aware.
 */
public final class SingleTextViewCompat {

    /**
     * No instances; all members are static.
     */
    private SingleTextViewCompat() {
    }

    public static void setPaddingRelative(TextView view, int start, int top, int end, int bottom) {
        ViewCompat.setPaddingRelative(view, start, top, end, bottom);
    }

    public static int getPaddingStart(TextView view) {
        return ViewCompat.getPaddingStart(view);
    }

    public static int getPaddingEnd(TextView view) {
        return ViewCompat.getPaddingEnd(view);
    }
}
