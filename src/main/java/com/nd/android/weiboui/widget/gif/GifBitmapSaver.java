/*
 * Compresses a bitmap at JPEG quality 90 into the given file and returns the compress result. It
 * returns false for null input or a stream that cannot be opened.
 */
package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture taken from an image to a file, as JPEG, before it is uploaded.
 */
public final class GifBitmapSaver {

    private GifBitmapSaver() {
    }

    public static boolean saveBitmap(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed in every case, and a failing close does not change the result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
