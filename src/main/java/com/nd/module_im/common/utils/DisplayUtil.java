/*
 * Pixel and screen helpers: converts between px, dp and sp with round-half-up, reads screen,
 * navigation-bar and status-bar heights, and turns a JPEG's EXIF orientation into an angle.
 * getDegree and rotateBitmap are used in sequence: read the angle from the file path, then rotate
 * the decoded bitmap. getScreenWidth keeps one DisplayMetrics in a static field, while the height
 * helpers query the WindowManager on every call.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DisplayUtil {
    /**
     * Added before the int cast so positive results round to the nearest integer instead of
     * truncating.
     */
    private static final float VALUE = 0.5f;
    /**
     * Filled by the first getScreenWidth call and reused afterwards, so later contexts are not
     * consulted.
     */
    private static DisplayMetrics mDisplayMetrics;

    private static final int ROTATE_90 = 90;
    private static final int ROTATE_180 = 180;
    private static final int ROTATE_270 = 270;

    public DisplayUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int px2dip(Context context, float pxValue) {
        return px2dip(pxValue, context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dip2px(dipValue, scale);
    }

    /**
     * Divides by density and rounds: 25 px at density 2.0 gives 12.5 + 0.5 = 13 dp.
     */
    public static int px2dip(float pxValue, float scale) {
        return (int) (pxValue / scale + VALUE);
    }

    /**
     * Multiplies by density and rounds: 11 dp at density 1.5 gives 16.5 + 0.5 = 17 px.
     */
    public static int dip2px(float dipValue, float scale) {
        return (int) (dipValue * scale + VALUE);
    }

    public static int px2sp(float pxValue, float fontScale) {
        return (int) (pxValue / fontScale + VALUE);
    }

    public static int sp2px(float spValue, float fontScale) {
        return (int) (spValue * fontScale + VALUE);
    }

    public static int getScreenWidth(Context context) {
        if (mDisplayMetrics == null) {
            mDisplayMetrics = context.getResources().getDisplayMetrics();
        }
        return mDisplayMetrics.widthPixels;
    }

    /**
     * Maps the EXIF orientation to clockwise degrees, recognizing only the pure 90, 180 and 270
     * rotations; flipped or transposed orientations, a missing tag or an unreadable file all yield
     * 0.
     */
    public static int getDegree(String path) {
        int degree = 0;
        int exifPreview = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);

            exifPreview = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (exifPreview) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = ROTATE_90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = ROTATE_180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = ROTATE_270;
                break;
            default:
                break;
        }
        return degree;
    }

    /**
     * Returns a new bitmap rotated by degree with filtering and recycles the input, so callers
     * must switch to the returned instance; with degree 0 the same bitmap comes back untouched.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degree) {
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            try {
                Bitmap source1 = source;
                source = Bitmap.createBitmap(source1, 0, 0, source1.getWidth(), source1.getHeight(), matrix, true);
                source1.recycle();
            } catch (OutOfMemoryError err) {
                // Since source is reassigned only after createBitmap succeeds, an OutOfMemoryError
                // returns the original bitmap, unrotated and not recycled.
                err.printStackTrace();
            }
        }
        return source;
    }

    /**
     * 获取底部导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Full physical height from getDpi minus the usable height from getScreenHeight; getDpi
        // returns 0 when its reflective call fails, which makes the difference negative.
        return getDpi(context)-getScreenHeight(context);
    }

    /**
     * 屏幕实际尺寸，包括导航栏的尺寸
     */
    public static int getDpi(Context context) {
        int dpi = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            // Calls Display.getRealMetrics reflectively; its heightPixels includes the system
            // bars, unlike getMetrics in getScreenHeight. Any failure leaves the result at 0.
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * 屏幕实际尺寸，不包括导航栏的尺寸
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int result = -1;
        try {
            // Reads the status_bar_height resource id from the platform's internal R.dimen class
            // by reflection, then resolves it to pixels; any failure keeps the -1 result.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int stateHeight = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(stateHeight);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }
}
