/*
 * Helps the picker with its image files: shrinking an image to a bounded longest side, spotting
 * GIFs by their header, starting the image loader once, and choosing where a crop result goes.
 * Both scaleImage overloads run the private scaleImageTo. It creates the output's folder, copies
 * GIFs byte for byte, and otherwise decodes with power-of-two subsampling, scales exactly and
 * writes PNG or JPEG. Its IOExceptions come back to callers wrapped in ScaleException.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图用到的文件工具
 */
public class Utils {

    /** 压缩后图片的最长边 */
    private static final int MAX_SIDE = 1280;
    /**
     * This quality goes to Bitmap.compress for both formats; JPEG uses it, and PNG, being
     * lossless, ignores it.
     */
    private static final int JPEG_QUALITY = 80;

    private Utils() {
    }

    /**
     * 把图片压缩后写到 outPath：最长边不超过 {@value #MAX_SIDE} 像素，存为 JPEG（PNG 保持 PNG）；
     * GIF 原样复制，以免丢掉动画
     *
     * @param context 上下文
     * @param path    原图路径
     * @param outPath 压缩图保存路径
     * @throws ScaleException 原图读不出或压缩图写不进时
     */
    public static void scaleImage(Context context, String path, String outPath) throws ScaleException {
        scaleImage(context, path, outPath, MAX_SIDE);
    }

    private static void scaleImageTo(String path, String outPath, int maxSide) throws IOException {
        File out = new File(outPath);
        File parent = out.getParentFile();
        // The folder is made before the GIF check, so both the copy and the encoded write have a
        // place to go. A folder that mkdirs cannot create fails here with a clear message.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        if (isGifFile(path)) {
            copy(path, out);
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
        // pixels. A file the decoder cannot recognise leaves the sizes unset, and the check below
        // turns that into an error.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        // The sample doubles only while another halving would still keep the longest side at or
        // above maxSide, so the decoded bitmap is never shorter than maxSide. Example: 4000 px
        // with maxSide 1280 gives 4000/2 = 2000 ≥ 1280, so sample becomes 2; then 4000/4 = 1000 <
        // 1280 stops it, and the decode is about 2000 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxSide) {
            // The exact scale is taken down to maxSide. Example: 2000x1500 with maxSide 1280 gives
            // a ratio of 0.64 and a result of 1280x960. Math.max keeps a very thin side from
            // rounding to 0.
            float ratio = maxSide / (float) longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
            // createScaledBitmap can return the source itself when the size is unchanged, and that
            // bitmap must not be recycled while it is still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        // The output format follows the MIME type from the bounds decode: PNG stays PNG, and any
        // other type becomes JPEG.
        boolean png = "image/png".equals(bounds.outMimeType);
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os)) {
                throw new IOException("cannot compress " + path);
            }
        } finally {
            // This runs on success and on failure, so the stream is closed and the bitmap's pixels
            // are freed even when compress fails.
            os.close();
            bitmap.recycle();
        }
    }

    private static void copy(String from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream os = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * 把图片压缩到最长边不超过 maxPixel 像素后写到 outPath（规则同 scaleImage(Context, String, String)）
     *
     * @throws ScaleException 原图读不出或压缩图写不进时
     */
    public static void scaleImage(Context context, String path, String outPath, int maxPixel) throws ScaleException {
        try {
            // A maxPixel of zero or less falls back to MAX_SIDE.
            scaleImageTo(path, outPath, maxPixel > 0 ? maxPixel : MAX_SIDE);
        } catch (IOException e) {
            throw new ScaleException(e.getMessage(), e);
        }
    }

    /**
     * 图片加载器（UIL）按应用默认配置初始化；已初始化时不做任何事
     */
    public static void initLoader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The guard keeps a loader that was already set up from being initialised again. The
        // application context is used so that no Activity is held.
        if (!loader.isInited()) {
            loader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * 按文件头判断是否 GIF 图片
     */
    public static boolean isGifFile(String path) {
        if (path == null) {
            return false;
        }
        byte[] head = new byte[4];
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            if (in.read(head) != head.length) {
                return false;
            }
            // The first four bytes are matched against the part of the GIF signature that the 87a
            // and 89a forms share.
            return head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            // A missing or unreadable file counts as not GIF. scaleImageTo then tries the bitmap
            // decode and reports the error there.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    /**
     * 裁剪结果的保存位置：应用的图片目录（没有外部存储时用缓存目录）下的新文件，目录建不出来时返回 null
     */
    public static Uri getSaveUri(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable; in that case a
        // folder in the app's private cache holds the crop files.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "crop");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name comes from the current time in milliseconds; only the Uri is made here, not the
        // file.
        return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
