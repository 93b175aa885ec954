/*
 * Converts an Android bitmap into ZXing grayscale data by reading all ARGB pixels once in the
 * constructor and caching one luminance byte per pixel, row by row, which the matrix and row
 * getters then serve.
 */
package com.nd.qrcode.zxing.utils;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.nd.sdp.imapp.fix.Hack;

public class BitmapLuminanceSource extends LuminanceSource {

    private byte bitmapPixels[];

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
        this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
        for (int i = 0; i < data.length; i++) {
            // Luminance is (R + 2G + B) / 4, ignoring alpha; white gives (255+510+255)/4 = 255.
            this.bitmapPixels[i] = (byte) ((((data[i] >> 16) & 0xff) + 2 * ((data[i] >> 8) & 0xff) + (data[i] & 0xff)) / 4);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public byte[] getMatrix() {
        // Returns a copy, so callers cannot alter the cached pixels.
        return (byte[]) bitmapPixels.clone();
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // The caller must pass a row array holding at least width bytes.
        System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
