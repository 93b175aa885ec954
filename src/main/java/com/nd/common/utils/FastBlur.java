/*
 * Blurs a bitmap by running a sliding-window box average along every row and then every column,
 * three times over, which approximates a Gaussian blur. Pixels are read into an int array, passed
 * back and forth between it and a same-sized buffer, then written back once.
 */
package com.nd.common.utils;

import android.graphics.Bitmap;

/**
 * 快速模糊：对每个颜色通道做三次水平与竖直的盒式模糊（近似高斯模糊）
 */
public final class FastBlur {

    private static final int PASSES = 3;

    private FastBlur() {
    }

    /**
     * @param source            原图
     * @param radius            模糊半径（像素）
     * @param canReuseInBitmap  可否直接修改原图（原图可修改时）
     * @return 模糊后的图
     */
    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // An immutable source is always copied to a mutable ARGB_8888 bitmap, even when reuse is
        // allowed; a radius below 1 returns that bitmap unblurred.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < PASSES; pass++) {
            blurLine(pixels, buffer, w, h, radius, true);
            // The vertical pass writes back into pixels, so after each pass the result is in
            // pixels, which setPixels reads.
            blurLine(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurLine(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long sa = 0, sr = 0, sg = 0, sb = 0;
            // The window starts centred on index 0, and clamping repeats the edge pixel outside
            // the line. Example: r = 1 over 10, 20, 30 gives sums 40, 60, 80 and outputs 13, 20,
            // 26 after integer division by 3.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                // Alpha uses an unsigned shift so its bits are not sign-extended; each channel
                // stays within 0..255 because it is an average of such values.
                sa += p >>> 24; sr += (p >> 16) & 0xff; sg += (p >> 8) & 0xff; sb += p & 0xff;
            }
            int count = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = ((int) (sa / count) << 24) | ((int) (sr / count) << 16)
                        | ((int) (sg / count) << 8) | (int) (sb / count);
                // After writing position i, the pixel leaving the window (i - r) is subtracted and
                // the one entering (i + r + 1) added, so each output costs constant time whatever
                // the radius.
                int pOut = in[index(line, clamp(i - r, length), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, length), w, horizontal)];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }
}
