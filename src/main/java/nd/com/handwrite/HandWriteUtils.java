/*
 * Static helpers for the handwriting screens: toasts, bitmap release, external storage checks,
 * JPEG saving, choosing the output file, and decoding images scaled to a view with EXIF rotation
 * applied. decodeForView sizes the target from the view and calls decodeScaled. decodeScaled reads
 * only the bounds first, picks a power-of-two sample size with calculateInSampleSize, decodes
 * through decodeWithRotation and then scales the result to fit. cropToContent trims a bitmap to
 * the box around its non-white, non-transparent pixels and recycles the input.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.nd.android.skin.loader.SkinManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 工具类
 *
 */
public class HandWriteUtils {
    /**
     * Show a short toast on screen.
     *
     * @param context A context
     * @param msg     message shown
     */
    public static void showToast(Context context, String msg) {
        // A null context makes this a no-op.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * show toast
     *
     * @param context A context
     * @param msgId   message resource id
     */
    public static void showToast(Context context, int msgId) {
        if (context != null) {
            Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 释放一个Bitmap
     *
     * @param bitmap 需要释放的Bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already recycled bitmaps are skipped, so releasing the same bitmap twice does
        // nothing the second time.
        if ((bitmap != null) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static boolean isSdCardMounted() {
        // Only the MEDIA_MOUNTED state counts; read-only and every other state return false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 将图片以JPEG格式保存到文件
     *
     * @param file 目标文件
     * @param bmp  图片
     * @return 是否保存成功
     */
    public static boolean saveBitmapToFile(File file, Bitmap bmp) {
        // The result turns true only after compress has been called. A null bitmap, a recycled
        // bitmap or any exception while opening or writing leaves it false.
        boolean ret = false;

        if (bmp == null) {
            return ret;
        }

        BufferedOutputStream bfos = null;
        try {
            // The file is opened, and so created or truncated, before the recycled check, so a
            // recycled bitmap still leaves an empty file.
            bfos = new BufferedOutputStream(new FileOutputStream(file), 8192);
            if (bmp.isRecycled()) {
                return ret;
            }
            // Quality 100 is the highest JPEG quality setting. The 8192-byte buffer batches the
            // writes to the file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bfos);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Once the stream has been opened it is flushed and closed on every path, including
            // the early return for a recycled bitmap.
            if (bfos != null) {
                try {
                    bfos.flush();
                    bfos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * 计算采样率<br/>
     * 采样的概念： 在保证一定分辨率的情况下，按照一定间隔有效提取信号，以降低信号的数据量，减少开销。
     *
     * @param options   配置参数 ，options.outWidth 宽度,options.outHeight 高度
     * @param reqWidth  指定宽度
     * @param reqHeight 指定高度
     * @return 采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 原图的宽度和高度
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Scale stays 1 when the image already fits both limits. It also stays 1 when any size is
        // zero, which is checked before the ratios are compared.
        int scale = 1;
        // 缩小的比例
        if (height > reqHeight || width > reqWidth) {
            if (width == 0 || height == 0 || reqHeight == 0 || reqWidth == 0) {
                return scale;
            }

            int length = height;
            int reqLength = reqHeight;
            // Comparing aspect ratios picks the limiting side. If the image is relatively taller
            // than the request, height is measured against reqHeight; otherwise width is measured
            // against reqWidth.
            if ((float) height / (float) width > (float) reqHeight / (float) reqWidth) {
                scale = 2;
            } else {
                scale = 2;
                length = width;
                reqLength = reqWidth;
            }
            // Scale doubles until the chosen side divided by it fits, so the result is a power of
            // two and at least 2. Example: height 3000, width 1000 and a request of 800 by 800
            // choose height; 3000/2=1500 is too big and 3000/4=750 fits, so scale is 4.
            while (length / scale > reqLength) {
                scale *= 2;
            }
        }
        return scale;
    }

    /**
     * 解码图片用于显示在view中<br/>
     * <br/>
     * 注意：<br/>
     * 1.在选择图片时考虑了图片旋转(参见EXIF)<br/>
     * 2.按指定view高度及指定间距缩放图片<br/>
     * 3.图片将按比例缩放 <br/>
     *
     * @param imagePath 图片路径
     * @param view      显示图片视图
     * @param padding   上下间距
     * @return 位图
     */
    public static Bitmap decodeForView(String imagePath, View view, int padding) {
        Bitmap ret = null;
        // Returns null without decoding when the view is null or not yet laid out, with zero width
        // or height. A null path shows a toast and also returns null.
        if (view != null && view.getHeight() != 0 && view.getWidth() != 0) {
            if (imagePath == null) {
                Toast.makeText(view.getContext(),
                        "get picture return null path", Toast.LENGTH_SHORT).show();
            } else {
                int width = view.getWidth();
                // Padding is taken off both top and bottom, so a view 1000 high with padding 50
                // gives a target at most 900 high.
                int height = view.getHeight() - 2 * padding;
                ret = decodeScaled(imagePath, width, height);
            }
        }

        return ret;
    }

    /**
     * 按比例缩放指定选项的图片
     *
     * @param imagePath 图片路径
     * @param width     指定宽带
     * @param height    指定高度
     * @return 位图
     */
    public static Bitmap decodeScaled(String imagePath, int width, int height) {
        Bitmap ret;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // This first decode only fills opt with the image size and allocates no pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opt);

        // get picture's orientation
        int orientation = 0;
        // If the EXIF data cannot be read, the error is printed and orientation stays 0, which
        // means no rotation.
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An unreadable file leaves outWidth or outHeight non-positive, and the method ends here
        // with an IllegalArgumentException.
        if (opt.outHeight <= 0 || opt.outWidth <= 0) {
            throw new IllegalArgumentException("get picture with width <= 0 or height <= 0");
        }

        opt.inJustDecodeBounds = false;
        // RGB_565 stores each pixel in two bytes and has no alpha, which halves memory compared
        // with ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        // 按比例缩放
        if (opt.outHeight > height || opt.outWidth > width) {
            opt.inSampleSize = calculateInSampleSize(opt, width, height);
            ret = decodeWithRotation(imagePath, opt, orientation);
            if (ret == null) {
                return null;
            }
            // The decoded bitmap is fitted into the target box with its aspect ratio kept. The
            // side that would overflow is set to the target and the other side is derived from it.
            // Example: a bitmap 400 wide and 600 high fitted into 300 by 300 gives scaleH 1.5 > 1,
            // so height stays 300 and width becomes 400*300/600 = 200.
            float scaleH = (float) ret.getHeight() / (float) ret.getWidth();
            float scaleD = (float) height / (float) width;
            if (scaleH > scaleD) {
                width = ret.getWidth() * height / ret.getHeight();
            } else {
                height = ret.getHeight() * width / ret.getWidth();
            }

            Bitmap temp = Bitmap.createScaledBitmap(ret, width, height, true);
            // createScaledBitmap can return the source itself when the size is unchanged. The
            // source is recycled only when a new bitmap was made.
            if (!temp.equals(ret)) {
                ret.recycle();
                ret = temp;
            }
        } else {
            ret = decodeWithRotation(imagePath, opt, orientation);
        }

        return ret;
    }

    /***
     * 解码图片,按EXIF方向自动处理旋转<br/>
     *
     * @param imagePath   图片路径
     * @param opt         解码参数
     * @param orientation EXIF方向
     * @return 位图
     */
    private static Bitmap decodeWithRotation(String imagePath, BitmapFactory.Options opt, int orientation) {
        int rotation = 0;
        // EXIF orientation values 3, 6 and 8 map to rotations of 180, 90 and 270 degrees. Every
        // other value, including 0, leaves the image unrotated.
        switch (orientation) {
            case 3:
                rotation = 180;
                break;
            case 6:
                rotation = 90;
                break;
            case 8:
                rotation = 270;
                break;
        }

        Bitmap ret = BitmapFactory.decodeFile(imagePath, opt);
        // A failed or empty decode throws IllegalArgumentException instead of returning null.
        if (ret == null || ret.getWidth() == 0 || ret.getHeight() == 0) {
            throw new IllegalArgumentException("get picture with width <= 0 or height <= 0");
        }
        if (rotation != 0) {
            Matrix mat = new Matrix();
            mat.postRotate(rotation);
            // A turn of 90 or 270 degrees swaps the result's width and height.
            Bitmap tmp = Bitmap.createBitmap(ret, 0, 0, ret.getWidth(), ret.getHeight(), mat, true);
            // The source is kept when createBitmap returned that same bitmap. Otherwise the source
            // is recycled and the rotated copy, or null, is returned.
            if (tmp != null && tmp.equals(ret)) {
                ret = tmp;
            } else {
                ret.recycle();
                ret = tmp;
            }
        }

        return ret;
    }

    /**
     * 获取保存文件
     *
     * @param context      context
     * @param specifiedDir 指定文件路径
     * @return 保存文件, 失败时为null
     */
    public static File getSaveFile(Context context, String specifiedDir) {
        File file = null;

        // A non-empty specifiedDir is used directly as the output file path, and no directories
        // are created for it.
        if (!TextUtils.isEmpty(specifiedDir)) {
            file = new File(specifiedDir);
        } else {
            // Otherwise the file goes in a handWriting folder under the app's external cache
            // directory. A missing cache directory shows the save-failure message with an empty
            // path and returns null.
            File root = context.getExternalCacheDir();
            if (root == null) {
                HandWriteUtils.showToast(context,
                        context.getString(R.string.im_chat_hand_write_save, ""));
            } else {
                File dir = new File(root, "/handWriting/");
                if (!dir.exists()) {
                    // If the folder cannot be created, the toast names its absolute path and null
                    // is returned.
                    if (!dir.mkdirs()) {
                        HandWriteUtils.showToast(context,
                                context.getString(R.string.im_chat_hand_write_save,
                                        "\"" + dir.getAbsolutePath() + "\""));
                        return file;
                    }
                }

                // The name is the current time in milliseconds plus .jpg. Any existing file with
                // that name is deleted first.
                file = new File(dir, System.currentTimeMillis() + ".jpg");
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        return file;
    }

    /**
     * 裁剪掉空白像素<br/>
     *
     * @param bitmap 需要处理的bitmap
     * @return 裁剪后的bitmap
     */
    public static Bitmap cropToContent(Bitmap bitmap) {
        Bitmap ret = null;
        if ((bitmap == null) || bitmap.isRecycled()) {
            return ret;
        }

        System.currentTimeMillis();
        int top = Integer.MAX_VALUE;
        int left = Integer.MAX_VALUE;
        int bottom = -1;
        int right = -1;
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // The outer loop walks x across the width and the inner loop walks y down the height,
        // reading each pixel with getPixel. Only fully transparent and opaque white count as
        // background, so every other color, even one close to white, counts as ink.
        for (int row = 0; row < width; ++row) {
            for (int col = 0; col < height; ++col) {
                int color = bitmap.getPixel(row, col);
                if (color != Color.TRANSPARENT && color != Color.WHITE) {
                    // Each ink pixel may extend both ends of the bounds, so a single ink pixel
                    // sets left, right, top and bottom alike.
                    if (left > row) {
                        left = row;
                    }
                    if (right < row) {
                        right = row;
                    }
                    if (top > col) {
                        top = col;
                    }
                    if (bottom < col) {
                        bottom = col;
                    }
                }
            }
        }

        // Example: ink spanning x 10 to 29 and y 5 to 14 gives a crop 20 wide and 10 high starting
        // at (10, 5).
        top = Math.max(0, top);
        left = Math.max(0, left);
        // 动态计算高度
        bottom = Math.min(bottom, bitmap.getHeight());
        // 动态计算宽度
        right = Math.min(right, bitmap.getWidth());
        // Right and bottom are inclusive, so one is added to keep the last ink column and row.
        ret = Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        // The input is recycled after cropping, so the caller must not use its reference to it
        // again.
        bitmap.recycle();

        return ret;
    }

    /**
     * Uses the drawable from the skin manager's system skin context. If that lookup returns null,
     * the icon is set from the resource id instead.
     */
    public static void setMenuIcon(MenuItem item, int resId) {
        Drawable dw = SkinManager.getInstance().getSystemSkinContext().getDrawable(resId);
        if (dw != null) {
            item.setIcon(dw);
        } else {
            item.setIcon(resId);
        }
    }
}
