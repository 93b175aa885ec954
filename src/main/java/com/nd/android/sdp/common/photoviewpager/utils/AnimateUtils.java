package com.nd.android.sdp.common.photoviewpager.utils;

import android.view.View;

/**
 * Short fades of the viewer's views.
 */
public final class AnimateUtils {

    /**
     * Both fades last this long, in milliseconds.
     */
    private static final long DURATION = 200;

    private AnimateUtils() {
    }

    /**
     * A null view is ignored. Alpha is reset to 0 first, so the fade always starts from invisible.
     */
    public static void fadeInView(final View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // Clearing the listener keeps a listener set by an earlier animation on this view from
        // firing for this one.
        view.animate().alpha(1f).setDuration(DURATION).setListener(null).start();
    }

    public static void fadeOutView(final View view) {
        if (view == null) {
            return;
        }
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The view is made opaque again once it is GONE, so a later plain
                // setVisibility(VISIBLE) shows it fully.
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }
}
