/*
 * Blurs a bitmap by scaling it, copying it into a mutable ARGB_8888 bitmap, and running three
 * pairs of horizontal and vertical box blurs over its pixel array. The two int arrays take turns
 * as input and output: each horizontal pass fills buffer from pixels and each vertical pass writes
 * back into pixels, so pixels holds the result after every pair. Pixels beyond an edge repeat the
 * border pixel.
 */
package com.nd.hy.android.blur.impl;

import android.graphics.Bitmap;

/**
 * 模糊：先按比例缩小，再做三遍横向与纵向的均值模糊（近似高斯模糊）。
 */
public final class FastBlur {

    private FastBlur() {
    }

    /**
     * @param source 原图（不修改）
     * @param scale  处理前的缩放比例（0~1]，越小越快
     * @param radius 模糊半径（像素，按缩放后的尺寸计）
     * @return 新的模糊图
     */
    public static Bitmap blur(Bitmap source, float scale, int radius) {
        if (source == null) {
            return null;
        }
        // Example: 1000x600 at scale 0.25 gives 250x150, and Math.max keeps at least one pixel
        // when the scale or the image is tiny.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // A copy is always made, so the source is never changed and setPixels works on a mutable
        // bitmap.
        Bitmap bitmap = (width == source.getWidth() && height == source.getHeight())
                ? source.copy(Bitmap.Config.ARGB_8888, true)
                : Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the scaled copy without blurring it.
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 一维均值模糊，horizontal 为 false 时按列处理；边缘像素重复使用
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Example: radius 2 averages a window of 5 pixels.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            // Seeds running channel sums for the window centered on position 0, where the
            // positions before the edge count pixel 0 again.
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift keeps an alpha of 255 positive rather than sign-extending it.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is the truncated integer mean of the current window.
                out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                // Slides the window one step by dropping the clamped pixel at i - radius and
                // adding the one at i + radius + 1, so each line costs time in proportion to its
                // length and not to the radius.
                int pOut = in[index(line, clamp(i - radius, length), width, horizontal)];
                int pIn = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Maps indexes outside 0..length-1 onto the nearest edge pixel.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Uses row-major layout, so a vertical pass moves down a column by stepping width entries
        // at a time.
        return horizontal ? line * width + i : i * width + line;
    }
}
