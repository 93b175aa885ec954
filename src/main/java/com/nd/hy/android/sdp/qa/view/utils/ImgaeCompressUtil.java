package com.nd.hy.android.sdp.qa.view.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a picture before it is uploaded: scales it down to at most {@link #MAX_SIDE} pixels on its longer
 * side and writes it as JPEG next to the original.
 */
public final class ImgaeCompressUtil {

    private static final int MAX_SIDE = 1280;

    private ImgaeCompressUtil() {
    }

    /**
     * @return where the compressed copy of the file goes: the same folder, the name prefixed "compress_" and
     * ending in .jpg
     */
    public static String getTargetPath(String srcPath) {
        File src = new File(srcPath);
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name like ".hidden" whole, while "a.png" gives the base "a".
        String base = dot > 0 ? name.substring(0, dot) : name;
        File dir = src.getParentFile();
        return new File(dir, "compress_" + base + ".jpg").getPath();
    }

    /**
     * Writes the compressed copy of srcPath to targetPath with the given JPEG quality (0-100).
     *
     * @return the path to upload: targetPath, or srcPath when the file cannot be decoded or written
     */
    public static String compressImage(String srcPath, String targetPath, int quality) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the size is read here, not the pixels, so even a very large file costs no bitmap
        // memory at this step.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return srcPath;
        }
        int sample = 1;
        // This picks the largest power-of-two sample that keeps the longer side at or above
        // MAX_SIDE. For a 5000 px side: 5000/2=2500 ≥ 1280 gives sample 2, and 5000/4=1250 stops
        // the loop, so 2500 px is decoded.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The sampled side can still be above MAX_SIDE, so exact scaling finishes the job. For
        // example, 2500 becomes 1280, and the other side is rounded in proportion.
        if (longer > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap may return the same bitmap. Recycling it in that case would
            // destroy the result.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(targetPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
            return targetPath;
        } catch (IOException e) {
            return srcPath;
        } finally {
            // The bitmap is recycled on every path that reaches the try, including a failed write.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
