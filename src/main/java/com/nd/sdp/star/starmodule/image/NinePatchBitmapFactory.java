/*
 * Turns a raw nine-patch bitmap into a NinePatchDrawable by reading its one-pixel border. Opaque
 * black runs on the top and left edges become stretch divisions, and runs on the bottom and right
 * edges become content padding. The border is cropped off and the interior is scaled. The
 * divisions and padding are scaled by the same factor and packed into a chunk byte array for the
 * drawable. Bitmaps that are too small or lack stretch marks fall back to a plain BitmapDrawable.
 */
package com.nd.sdp.star.starmodule.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * 从未编译的 .9.png 位图（四周 1 像素的黑色标记）生成 NinePatchDrawable：
 * 上/左边的标记是拉伸区，右/下边的标记是内容区
 */
public final class NinePatchBitmapFactory {

    private static final int NO_COLOR = 0x00000001;

    private NinePatchBitmapFactory() {
    }

    public static Drawable createNinePatchDrawable(Resources res, Bitmap bitmap, float scale) {
        // A 3x3 bitmap is the smallest size with an interior; anything smaller, or null, is
        // wrapped unchanged.
        if (bitmap == null || bitmap.getWidth() < 3 || bitmap.getHeight() < 3) {
            return new BitmapDrawable(res, bitmap);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        List<Integer> xDivs = marks(bitmap, true, 0);
        List<Integer> yDivs = marks(bitmap, false, 0);
        // Each axis needs at least one stretch run, otherwise the image is shown unstretched.
        if (xDivs.isEmpty() || yDivs.isEmpty()) {
            return new BitmapDrawable(res, bitmap);
        }
        // The bottom row (y = h-1) gives horizontal padding marks, and the right column (x = w-1)
        // gives vertical ones.
        List<Integer> xPad = marks(bitmap, true, h - 1);
        List<Integer> yPad = marks(bitmap, false, w - 1);
        // Crops the border away; all mark positions are already relative to this interior.
        Bitmap content = Bitmap.createBitmap(bitmap, 1, 1, w - 2, h - 2);
        // A non-positive scale is treated as 1.
        float s = scale > 0 ? scale : 1f;
        int cw = Math.max(1, Math.round(content.getWidth() * s));
        int ch = Math.max(1, Math.round(content.getHeight() * s));
        if (cw != content.getWidth() || ch != content.getHeight()) {
            content = Bitmap.createScaledBitmap(content, cw, ch, true);
        }
        scaleAll(xDivs, s);
        scaleAll(yDivs, s);
        Rect padding = new Rect();
        // Only the first start and the last end count. With fewer than two marks, that side stays
        // 0. For example, bottom marks [10, 40] on a 50-wide interior give left 10 and right 50-40
        // = 10.
        if (xPad.size() >= 2) {
            padding.left = Math.round(xPad.get(0) * s);
            padding.right = cw - Math.round(xPad.get(xPad.size() - 1) * s);
        }
        if (yPad.size() >= 2) {
            padding.top = Math.round(yPad.get(0) * s);
            padding.bottom = ch - Math.round(yPad.get(yPad.size() - 1) * s);
        }
        byte[] chunk = chunk(xDivs, yDivs, padding);
        return new NinePatchDrawable(res, content, chunk, padding, null);
    }

    /**
     * 边上黑色标记的起止位置（相对内容区，成对出现）
     */
    private static List<Integer> marks(Bitmap bitmap, boolean horizontal, int line) {
        List<Integer> list = new ArrayList<>();
        int length = horizontal ? bitmap.getWidth() : bitmap.getHeight();
        boolean inMark = false;
        // Skips both corner pixels, and i-1 converts each position to interior coordinates.
        for (int i = 1; i < length - 1; i++) {
            int color = horizontal ? bitmap.getPixel(i, line) : bitmap.getPixel(line, i);
            // Only fully opaque pure black counts. Any other colour, including translucent black,
            // ends a run.
            boolean black = (color >>> 24) == 0xFF && (color & 0xFFFFFF) == 0;
            // Each change records a position, so the list alternates start and end. For example,
            // black at bitmap x 3..5 on a 10-wide row gives [2, 5].
            if (black != inMark) {
                list.add(i - 1);
                inMark = black;
            }
        }
        // A run that reaches the last interior pixel is closed at length-2, the interior length,
        // which keeps the list even.
        if (inMark) {
            list.add(length - 2);
        }
        return list;
    }

    private static void scaleAll(List<Integer> list, float s) {
        for (int i = 0; i < list.size(); i++) {
            list.set(i, Math.round(list.get(i) * s));
        }
    }

    private static byte[] chunk(List<Integer> xDivs, List<Integer> yDivs, Rect padding) {
        // One colour slot per cell of the grid the divisions cut, computed as (xDivs+1)*(yDivs+1).
        // For example, two divisions on each axis give 9.
        int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
        // The 32 header bytes are four single bytes and then seven ints. Four more bytes are added
        // per division and per colour slot, written in native byte order.
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size() + yDivs.size() + colors))
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.size());
        buffer.put((byte) yDivs.size());
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        // Padding is written in left, right, top, bottom order.
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
