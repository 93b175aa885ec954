/*
 * Shrinks an image file to fit a bounding box, keeping its proportions, and writes the result as a
 * JPEG in the app's cache directory. It returns the new path, or the original path when any step
 * cannot go on. The work takes two decode passes: one reads only the bounds, and one decodes at a
 * power-of-two subsample. An exact proportional scale follows before encoding.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public final class ImageUtils {

    private static final String TAG = "ImageUtils";
    private static final int JPEG_QUALITY = 85;

    private ImageUtils() {
    }

    /**
     * 把图片缩小到不超过 maxWidth×maxHeight（保持比例）后存为缓存目录中的 jpg 文件
     *
     * @return 压缩后的文件路径；尺寸不合法或处理失败时为原路径
     */
    public static String compressPicture(Context context, String path, int maxWidth, int maxHeight) {
        if (context == null || path == null || maxWidth <= 0 || maxHeight <= 0) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Files that are not decodable images leave outWidth and outHeight non-positive, so the
        // path comes back unchanged.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        // Doubles the sample while the halved image still covers both limits, so the decode never
        // drops below the box. For example, 4000x3000 into 1000x1000 stops at 2: a sample of 4
        // would give 1000x750, and 750 is below the limit.
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Scale never exceeds 1, so small images are re-encoded but never enlarged. Continuing the
        // example, the 2000x1500 decode gets min(0.5, 0.667) = 0.5 and becomes 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true) : bitmap;
        // The name comes from a millisecond timestamp. Each call writes a new file, and nothing
        // here deletes it.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            return out.getPath();
        } catch (IOException e) {
            Logger.w(TAG, "compress " + path + " error " + e.getMessage());
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                    // 关闭失败不影响结果
                }
            }
            // On every path after a successful decode, including the IOException one, both bitmaps
            // are recycled. scaled is recycled on its own only when it is a separate copy.
            if (scaled != bitmap) {
                scaled.recycle();
            }
            bitmap.recycle();
        }
    }
}
