/*
 * Bitmap helpers that return a new scaled or rotated bitmap and leave recycling the source to the
 * caller.
 */
package com.nd.android.social.audiorecorder.util.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 位图缩放与旋转
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** 缩放到 width x height，得到新位图；原图不回收 */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        // A null input or a non-positive target size returns the input unchanged instead of
        // throwing.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // Filtering is on, smoothing the scaled result.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** 旋转 degrees 度，得到新位图；原图不回收 */
    public static Bitmap rotateBitmapNotRecycle(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // The whole source area is rotated, so a 90-degree turn of a 640x480 bitmap yields
        // 480x640.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
