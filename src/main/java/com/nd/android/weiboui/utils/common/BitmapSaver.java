package com.nd.android.weiboui.utils.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the weibo pages: scale, rotate, draw a view, and save to the cache folder.
 */
public final class BitmapSaver {

    private BitmapSaver() {
    }

    /**
     * Scales the bitmap so its height becomes the given size (for icons drawn in a line of text).
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, float height) {
        // Returns the input itself when it cannot be scaled; a zero height would divide by zero
        // below.
        if (bitmap == null || bitmap.getHeight() == 0 || height <= 0) {
            return bitmap;
        }
        // Keeps the aspect ratio: a 200x100 bitmap scaled to height 30 gets width 60. The floor of
        // 1 is there because createScaledBitmap rejects a zero size.
        int width = Math.max(1, Math.round(bitmap.getWidth() * height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, Math.round(height)), true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A non-positive size returns the input unchanged.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, returns the input itself rather than a copy.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For angles that are not multiples of 90 the result is larger than the input, as it holds
        // the rotated bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Draws the view, measured to its content if it was never laid out.
     */
    public static Bitmap viewToBitmap(View view) {
        // A view that was never laid out has zero size; measuring it unbounded gives its content
        // size, and it is then laid out at 0,0.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // The floor of 1 keeps createBitmap from throwing for a view with no content.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean isGif(String imageExt, String uri) {
        return ImageFormatUtils.isGifImage(imageExt, uri);
    }

    /**
     * Saves the bitmap as a PNG in the app's cache folder and returns its path, or null.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // A folder in the app's cache dir, which the system may clear.
        File dir = new File(AppFactory.instance().getApplicationContext().getCacheDir(), "weiboTmpPic");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Named by the current time in milliseconds; two saves in the same millisecond write the
        // same file.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
