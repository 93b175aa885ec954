package com.nd.android.sdp.im.common.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nd.android.sdp.im.common.lib.exception.ScaleException;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture helpers shared by the chat and upload screens.
 */
public final class Utils {

    /** The longer side of a scaled picture is at most this many pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 85;

    private Utils() {
    }

    /**
     * Writes a smaller copy of a picture for sending: its longer side at most 1280 pixels, turned
     * upright as its EXIF orientation says, as a JPEG (a PNG stays PNG, keeping transparency).
     *
     * @param srcPath  the picture
     * @param destPath the file written
     * @throws ScaleException when the picture cannot be read, decoded or written
     */
    public static void scaleImage(Context context, String srcPath, String destPath) throws ScaleException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass reads only the size and allocates no pixels, so very large pictures can be
        // sized safely.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new ScaleException("not a picture: " + srcPath);
        }
        int sample = 1;
        // sample doubles while the halved longer side is still at least 1280. For a 4000 px side:
        // 4000/2=2000 gives sample 2, then 4000/4=1000 stops. The decode is about 2000 px, and the
        // matrix takes it to 1280.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(srcPath, options);
        } catch (OutOfMemoryError e) {
            // The out-of-memory error becomes a ScaleException, so callers handle a single checked
            // type.
            throw new ScaleException("out of memory decoding " + srcPath, e);
        }
        if (bitmap == null) {
            throw new ScaleException("cannot decode " + srcPath);
        }
        // Only shrinks; a smaller picture keeps its size. A 2000x1500 decode gives 0.64, so
        // 1280x960.
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int degrees = exifDegrees(srcPath);
        if (degrees != 0) {
            // Rotation only swaps the sides, so the 1280 limit still holds after rotating.
            matrix.postRotate(degrees);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return its source bitmap; recycling it then would destroy the
            // result.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        // The format follows the MIME type from the bounds pass. Anything that is not PNG becomes
        // JPEG, and PNG output ignores the quality value.
        boolean png = "image/png".equals(bounds.outMimeType);
        OutputStream out = null;
        try {
            out = new FileOutputStream(destPath);
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new ScaleException("cannot write " + destPath);
            }
        } catch (IOException e) {
            throw new ScaleException("cannot write " + destPath, e);
        } finally {
            // Recycled on every path after compressing, failed writes included, so the bitmap must
            // not be used afterwards.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the picture is written; closing failed
                }
            }
        }
    }

    private static int exifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are turned. Other orientation values and unreadable
            // EXIF give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Converts density-independent pixels to pixels for the context's display, rounded.
     */
    public static int dip2px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest for positive values: 3 dip at density 1.5 is 4.5+0.5,
        // giving 5.
        return (int) (dip * density + 0.5f);
    }

    /** True when the file starts with the GIF signature ("GIF87a" or "GIF89a"). */
    public static boolean isGifFile(String path) {
        if (path == null) {
            return false;
        }
        byte[] head = new byte[6];
        try (InputStream in = new FileInputStream(path)) {
            // Fewer than 6 bytes from this read gives false.
            if (in.read(head) != 6) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // US_ASCII, so the comparison does not depend on the platform's default charset.
        String sig = new String(head, java.nio.charset.StandardCharsets.US_ASCII);
        return "GIF87a".equals(sig) || "GIF89a".equals(sig);
    }

    /**
     * Copies a file. An existing target is replaced only when rewrite is true.
     *
     * @return true when the target holds the copy
     */
    public static boolean copyfile(File from, File to, boolean rewrite) {
        if (from == null || to == null || !from.isFile() || !from.canRead()) {
            return false;
        }
        if (to.exists()) {
            if (!rewrite) {
                return false;
            }
            to.delete();
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            // If this fails, opening the target throws and the copy returns false.
            parent.mkdirs();
        }
        byte[] buf = new byte[8192];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Shows a picture through the shared image loader, reporting loading and progress. */
    public static void displayImage(ImageView imageView, String uri, DisplayImageOptions options,
                                    ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener, progressListener);
    }
}
