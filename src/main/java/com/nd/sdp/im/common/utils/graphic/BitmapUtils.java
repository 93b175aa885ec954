package com.nd.sdp.im.common.utils.graphic;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Scales the bitmap to the given height, keeping its aspect ratio.
     *
     * @return the scaled bitmap; the bitmap itself when it is null, empty or already that high
     */
    public static Bitmap zoomByHeight(Bitmap bitmap, int height) {
        // A zero height would divide by zero below, and the same height needs no copy.
        if (bitmap == null || height <= 0 || bitmap.getHeight() <= 0 || bitmap.getHeight() == height) {
            return bitmap;
        }
        // The width keeps the ratio and is at least 1 px: 200x100 scaled to height 50 gives width
        // 100.
        int width = Math.max(1, Math.round(bitmap.getWidth() * (height / (float) bitmap.getHeight())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
