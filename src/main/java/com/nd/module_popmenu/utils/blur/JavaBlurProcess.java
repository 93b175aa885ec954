/*
 * Blurs a bitmap in plain Java. The pixels are copied into an int array, and three rounds of a
 * horizontal box blur followed by a vertical box blur are run over two buffers. Each pass keeps a
 * running sum per ARGB channel, and the result is written back into a new mutable copy.
 */
package com.nd.module_popmenu.utils.blur;

import android.graphics.Bitmap;

/**
 * 纯 Java 的图片模糊：对每个颜色通道做三次水平与竖直的盒式模糊（近似高斯模糊）
 */
public final class JavaBlurProcess {

    private static final int PASSES = 3;

    private JavaBlurProcess() {
    }

    /**
     * @param source 原图
     * @param radius 模糊半径（像素），小于 1 时返回原图的副本
     * @return 模糊后的新图
     */
    public static Bitmap blur(Bitmap source, int radius) {
        // The copy leaves the source untouched and gives a mutable ARGB_8888 bitmap, which
        // setPixels needs.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return result;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        // Two full-size int arrays are allocated, so memory grows with w*h; a 1000x1000 bitmap
        // takes about 8 MB of temporary buffers.
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < PASSES; pass++) {
            // The horizontal pass reads pixels and writes buffer; the vertical pass writes back
            // into pixels, so after each round the current image is in pixels again.
            boxBlurHorizontal(pixels, buffer, w, h, radius);
            boxBlurVertical(buffer, pixels, w, h, radius);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    private static void boxBlurHorizontal(int[] in, int[] out, int w, int h, int r) {
        for (int y = 0; y < h; y++) {
            int row = y * w;
            long sa = 0, sr = 0, sg = 0, sb = 0;
            int count = 0;
            // Seeds the window for x = 0 over -r..r. Clamping repeats the edge pixel, so count is
            // always 2r+1; with r = 1 it sums p0, p0 and p1.
            for (int x = -r; x <= r; x++) {
                int p = in[row + clamp(x, w)];
                // Alpha uses >>> so the top byte is not sign-extended into a negative value.
                sa += (p >>> 24); sr += (p >> 16) & 0xff; sg += (p >> 8) & 0xff; sb += p & 0xff;
                count++;
            }
            for (int x = 0; x < w; x++) {
                // Integer division truncates each channel average. The window then slides one step
                // right: pixel x-r leaves and pixel x+r+1 enters, giving the window for x+1.
                out[row + x] = pack(sa / count, sr / count, sg / count, sb / count);
                int pOut = in[row + clamp(x - r, w)];
                int pIn = in[row + clamp(x + r + 1, w)];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static void boxBlurVertical(int[] in, int[] out, int w, int h, int r) {
        for (int x = 0; x < w; x++) {
            long sa = 0, sr = 0, sg = 0, sb = 0;
            int count = 0;
            for (int y = -r; y <= r; y++) {
                // Same sliding sum as the horizontal pass, but stepping down a column, so indexes
                // move by w.
                int p = in[clamp(y, h) * w + x];
                sa += (p >>> 24); sr += (p >> 16) & 0xff; sg += (p >> 8) & 0xff; sb += p & 0xff;
                count++;
            }
            for (int y = 0; y < h; y++) {
                out[y * w + x] = pack(sa / count, sr / count, sg / count, sb / count);
                int pOut = in[clamp(y - r, h) * w + x];
                int pIn = in[clamp(y + r + 1, h) * w + x];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int size) {
        // Keeps reads inside 0..size-1, which makes the blur repeat border pixels rather than read
        // out of bounds.
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }

    private static int pack(long a, long r, long g, long b) {
        // Each average lies in 0..255, so the shifted channels do not overlap.
        return ((int) a << 24) | ((int) r << 16) | ((int) g << 8) | (int) b;
    }
}
