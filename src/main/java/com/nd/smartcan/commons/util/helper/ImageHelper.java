/*
 * Loads images from URLs, resources, files, assets and byte arrays, sizes them to a requested box
 * and caches them, and also draws shapes, tints views and snapshots them. Each instance loader
 * uses the same steps: it builds a key and checks BitMapCache, decodes bounds only, resolves the
 * target size with getSquare, picks a sample size with calculateInSampleSize, then hands the same
 * Options to a private static decoder. That decoder decodes for real, fits the result with
 * bmpScale and retries with coarser sampling on OutOfMemoryError. The singleton's width and height
 * ratios are shared by every caller and only matter when a caller gives no positive size. The rest
 * are standalone static helpers.
 */
package com.nd.smartcan.commons.util.helper;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片处理类
 *
 */
@Deprecated
public class ImageHelper {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static ImageHelper mInstance;

    /**
     * Multipliers that getSquare applies to the source size when neither requested dimension is
     * positive; 1.0 keeps the source size, while 0.5 on an 800-pixel-wide image gives 400.
     */
    private float mWidthRatio = 1.0f;
    private float mHeightRatio = 1.0f;

    private ImageHelper() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static ImageHelper getInstance(){
        if (mInstance == null) {
            synchronized(ImageHelper.class) {
                if( mInstance == null)
                    mInstance = new ImageHelper();
            }
        }
        return mInstance;
    }

    /**
     * Changes the shared singleton, so it affects every later sizing call from any caller.
     */
    public void setWidthRatio(float widthRatio) {
        mWidthRatio = widthRatio;
    }

    public void setHeightRatio(float heightRatio) {
        mHeightRatio = heightRatio;
    }

    /**
     * Values for scaleType in bmpScale: SCALE_ENLARGE only lowers the density of small bitmaps,
     * and SCALE_NARROW shrinks large ones. Any other value returns the decoded bitmap unchanged.
     */
    public static final int SCALE_ENLARGE = 100;
    public static final int SCALE_NARROW = 101;

    //生成带圆角的矩形图片
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        // 取得图片的宽和高
        Bitmap output = null;
        // A null source gives null rather than an exception.
        if (bitmap == null) {
            return null;
        } else {
            // Uses the source's size with an alpha channel so the cut-off corners can stay
            // transparent.
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            float roundPx = pixels;
            paint.setAntiAlias(true);
            // Clears the canvas to fully transparent so everything outside the rounded rectangle
            // stays see-through.
            canvas.drawARGB(0, 0, 0, 0);
            // 颜色
            paint.setColor(0xFF424242);

            // 用于在已存在画笔的画布上绘制矩形
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            // SRC_IN keeps the bitmap's pixels only where the opaque rounded rectangle was drawn,
            // so the corners are cropped; the grey colour only serves as an opaque mask.
            paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
            // 把图片画出圆角了
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }
        return output;
    }

    /**
     * The width is used as both sides of the output square. A taller source is cut off at the
     * bottom, and a shorter one leaves the lower part transparent. There is no null check, so a
     * null bitmap throws NullPointerException at getWidth.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap, int borderColor) {
        int dimension = bitmap.getWidth();
        Bitmap output = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setColor(0xFF424242);
        // Integer division sets centre and radius: a 101-pixel width gives centre (50, 50) and
        // radius 50.
        canvas.drawCircle(dimension / 2, dimension / 2, dimension / 2,
                paint);

        // Same masking as the rounded-corner version: only pixels inside the circle survive.
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // 绘制边框
        paint.setColor(borderColor);
        // The 8-pixel stroke is centred on the circle's edge, so about 4 pixels of it fall outside
        // the canvas and are clipped.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);

        canvas.drawCircle(dimension / 2, dimension / 2, dimension / 2,
                paint);
        return output;
    }

    private static String getBitmapKeyFromUrl(String url, int scaleType) {
        return url + "_" + scaleType;
    }

    /**
     * Cached under the plain URL, so scaleType does not affect the cache lookup. The request runs
     * on the calling thread.
     */
    @Deprecated
    public Bitmap getBitmapFromUrl(String url, int scaleType) {
        Bitmap bitmap = null;


        bitmap = BitMapCache.getInstance().getBitmapCacheByKey(url);
        if (bitmap == null) {
            InputStream is = null;
            try {
                Logger.i(ImageHelper.class, "start image download");
                URL aURL = new URL(url);
                HttpURLConnection httpconn = (HttpURLConnection) aURL
                        .openConnection();
                // Any status other than 200 leaves bitmap null, which is what the method then
                // returns.
                if (httpconn.getResponseCode() == 200) {
                    is = httpconn.getInputStream();
                    byte[] bt = getBytes(is);
                    // Passing 0 for both sizes makes getSquare fall back to the ratio fields times
                    // the source size.
                    bitmap = getBitmapFromByte(bt, 0, 0, scaleType);
                }
                Logger.i(ImageHelper.class, "end image download");
                BitMapCache.getInstance().addBitmapCache(url, bitmap);
            } catch (MalformedURLException e1) {
                Logger.w(getClass(), "" + e1.getMessage());
            } catch (IOException e) {
                Logger.w(getClass(), "" + e.getMessage());
            } finally {
                // Closes the response stream on every path, including after an exception.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Logger.w(getClass(), "" + e.getMessage());
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * Returns the larger of the rounded height and width ratios. For example, a 2000x1500 source
     * with a 500x500 target gives heights 3 and widths 4, so the result is 4. Because of the
     * rounding, a ratio of 2.4 becomes 2, and the decoded image can end up somewhat larger than
     * the target.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // A source already within both bounds keeps sample size 1; sampling never enlarges.
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio;

            if (inSampleSize < widthRatio) {
                inSampleSize = widthRatio;
            }
        }

        return inSampleSize;
    }

    /*
     *通过资源id得到Bitmap的高宽
     */
    public static BitmapFactory.Options getBitmapSizeFromRes(
            Resources resources, int id) {

        // With inJustDecodeBounds the decoder only fills outWidth and outHeight and allocates no
        // pixels, so the decode's null return value is ignored.
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(resources, id, options);

        return options;
    }

    /*
     *通过资源id得到Bitmap的高宽,再根据设置最小高宽比较并得到是否需要缩小或放大
     */
    public BitmapFactory.Options getBitmapSizeFromRes(
            Resources resources, int id, int reqWidth, int reqHeight) {

        // Returns a new Options holding only the resolved target width and height from getSquare,
        // not the source size.
        BitmapFactory.Options options = getBitmapSizeFromRes(resources, id);
        BitmapFactory.Options tmp = getSquare(options, reqWidth, reqHeight);
        int outWidth = tmp.outWidth;
        int outHeight = tmp.outHeight;
        return tmp;
    }

    /*
     *通过assets上相对路径得到Bitmap的高宽
     */
    public static BitmapFactory.Options getBitmapSizeFromAssets(Context context, String fileName) throws IOException {

        // AssetManager.open throws IOException if the asset is missing, and that exception
        // propagates to the caller.
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        AssetManager asset = context.getAssets();
        InputStream is = asset.open(fileName);
        BitmapFactory.decodeStream(is, null, options);

        return options;
    }

    /*
     *通过文件file得到的Bitmap的高宽
     */
    public static BitmapFactory.Options getBitmapSizeFromFlie(File file) throws FileNotFoundException{

        // A missing file throws FileNotFoundException from the FileInputStream constructor.
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(new FileInputStream(file), null, options);

        return options;
    }

    /*
    *通过文件file得到Bitmap的高宽,再根据设置最小高宽比较并得到是否需要缩小或放大
    */
    public BitmapFactory.Options getBitmapSizeFromFile(File file, int reqWidth, int reqHeight) throws FileNotFoundException{

        // As in the resource overload, the returned Options holds the target size, not the source
        // size.
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(new FileInputStream(file), null, options);

        BitmapFactory.Options tmp = getSquare(options, reqWidth, reqHeight);
        int outWidth = tmp.outWidth;
        int outHeight = tmp.outHeight;
        return tmp;
    }

    /**
     * Fits a decoded bitmap to the box and returns it, or returns the same instance whose density
     * was changed. For SCALE_ENLARGE on a 100x100 bitmap with a 200x150 box, the width scale is
     * 2.0 and the height scale is 1.5. The larger, 2.0, turns density 160 into 80, so
     * density-aware drawing renders it about 200x200 and both sides reach the box.
     */
    private static Bitmap bmpScale(Bitmap bmp, int reqWidth, int reqHeight, int scaleType) {


        Logger.d(ImageHelper.class, "reqwidth:" + reqWidth + ",reqheight:" + reqHeight);
        Bitmap resizedbitmap = null;
        if (bmp != null) {
            Logger.d(ImageHelper.class, "before width:" + bmp.getWidth() + ",height:" + bmp.getHeight());
            resizedbitmap = bmp;
            //不超过最低宽高就放大填满屏幕
            if (scaleType == SCALE_ENLARGE) {
                if (bmp.getWidth() < reqWidth || bmp.getHeight() < reqHeight) {
                    float widthScale = (reqWidth / (float) bmp.getWidth());
                    float heightScale = (reqHeight / (float) bmp.getHeight());

                    Logger.d(ImageHelper.class, "before density:" + bmp.getDensity());
                    int density = bmp.getDensity();
                    // Density 0 means unknown, so the medium density of 160 is used as the base.
                    if (density == 0)
                        density = DisplayMetrics.DENSITY_MEDIUM;
                    if (widthScale >= heightScale)
                        bmp.setDensity((int) (density / widthScale));
                    else
                        bmp.setDensity((int) (density / heightScale));
                    Logger.d(ImageHelper.class, "after density:" + bmp.getDensity());
                }
            } else if (scaleType == SCALE_NARROW) {
                float widthScale = (reqWidth / (float) bmp.getWidth());
                float heightScale = (reqHeight / (float) bmp.getHeight());
                if (bmp.getWidth() > reqWidth || bmp.getHeight() > reqHeight) {
                    // When the source is too big, the smaller scale is chosen so the result fits
                    // inside the box with its aspect ratio kept. For example, 800x600 into 400x400
                    // uses width scale 0.5 and gives 400 x (600*400/800) = 400x300 in integer
                    // pixels.
                    if (widthScale <= heightScale)
                        resizedbitmap = Bitmap.createScaledBitmap(bmp, reqWidth, bmp.getHeight() * reqWidth / bmp.getWidth(), true);
                    else
                        resizedbitmap = Bitmap.createScaledBitmap(bmp, bmp.getWidth() * reqHeight / bmp.getHeight(), reqHeight, true);
                } else {

                    // When the source fits, the density is lowered by the smaller scale so it
                    // grows until the first side meets the box. For example, 100x50 into 200x200
                    // has scales 2 and 4, so density 160/2 = 80 and it draws about 200x100.
                    Logger.d(ImageHelper.class, "before density:" + bmp.getDensity());
                    int density = bmp.getDensity();
                    if (density == 0)
                        density = DisplayMetrics.DENSITY_MEDIUM;
                    if (widthScale >= heightScale)
                        bmp.setDensity((int) (density / heightScale));
                    else
                        bmp.setDensity((int) (density / widthScale));
                    Logger.d(ImageHelper.class, "after density:" + bmp.getDensity());
                }
            }
            // Only reached for a non-null input; a null bitmap skips all scaling and null is
            // returned.
            Logger.d(ImageHelper.class, "after width:" + resizedbitmap.getWidth() + ",height:" + resizedbitmap.getHeight());
        }
        return resizedbitmap;
    }

    /**
     * The key includes the requested size and scale type, so the same resource asked for at
     * different sizes is cached separately.
     */
    private static String getBitmapKeyFromRes(int id, int reqWidth, int reqHeight, int scaleType) {
        return id + "_" + reqWidth + "_" + reqHeight + "_" + scaleType;
    }

    public Bitmap getBitmapFromRes(Resources resources, int id, int reqWidth,
                                   int reqHeight, int scaleType) {
        String key = getBitmapKeyFromRes(id, reqWidth, reqHeight, scaleType);
        Bitmap bmp = BitMapCache.getInstance().getBitmapCacheByKey(key);

        if (bmp == null) {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, id, options);
            // getSquare turns non-positive requests into a concrete target using the aspect ratio
            // or the ratio fields.
            BitmapFactory.Options tmp = getSquare(options, reqWidth, reqHeight);
            int outWidth = tmp.outWidth;
            // These are target dimensions; the next step compares them with the source size that
            // the bounds pass left in options.
            int outHeight = tmp.outHeight;
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, outWidth,
                    outHeight);
            Logger.i(ImageHelper.class, "inSampleSize:" + options.inSampleSize);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // Reuses the same options with inJustDecodeBounds now false, so this decode allocates
            // pixels at the chosen sample size; the helper may raise that sample size further.
            bmp = getBitmapFromRes(resources, id, outWidth, outHeight, scaleType,
                    options);
            BitMapCache.getInstance().addBitmapCache(key, bmp);
        }

        return bmp;
    }

    /**
     * Setting inScaled to false stops the decoder from rescaling by resource density, so the size
     * is set only by inSampleSize and bmpScale. On OutOfMemoryError it collects garbage, adds 1 to
     * inSampleSize and tries again. It stops when a failed attempt already used exactly 4.
     * Starting from 1, that means retries at 2, 3 and 4, then null.
     */
    private static Bitmap getBitmapFromRes(Resources resources, int id,
                                           int reqWidth, int reqHeight, int scaleType,
                                           final BitmapFactory.Options options) {
        Bitmap bmp = null;
        try {
            options.inScaled = false;
            bmp = BitmapFactory.decodeStream(resources.openRawResource(id),
                    null, options);
            bmp = ImageHelper.bmpScale(bmp, reqWidth, reqHeight, scaleType);
        } catch (OutOfMemoryError e) {
            Logger.e(ImageHelper.class, "OutOfMemoryError");
            if (options.inSampleSize != 4) {
                System.gc();
                System.runFinalization();
                options.inSampleSize++;
                bmp = getBitmapFromRes(resources, id, reqWidth, reqHeight, scaleType,
                        options);
            }
        }

        return bmp;
    }

    /**
     * Same two-pass steps as the other loaders but with no caching; each pass reads the array
     * through its own ByteArrayInputStream because the first stream is used up.
     */
    public Bitmap getBitmapFromByte(byte[] bytes, int reqWidth, int reqHeight, int scaleType) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null,
                options);
        BitmapFactory.Options tmp = getSquare(options, reqWidth, reqHeight);
        int outWidth = tmp.outWidth;
        int outHeight = tmp.outHeight;
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, outWidth,
                outHeight);
        Logger.i(ImageHelper.class, "inSampleSize:" + options.inSampleSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bmp = getBitmapFromByte(bytes, outWidth, outHeight, scaleType,
                options);

        return bmp;
    }

    /**
     * Same decode, fit and retry rules as the resource decoder.
     */
    private static Bitmap getBitmapFromByte(byte[] bytes, int reqWidth,
                                            int reqHeight, int scaleType, final BitmapFactory.Options options) {
        Bitmap bmp = null;
        try {
            options.inScaled = false;
            bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes),
                    null, options);
            bmp = ImageHelper.bmpScale(bmp, reqWidth, reqHeight, scaleType);
        } catch (OutOfMemoryError e) {
            Logger.e(ImageHelper.class, "OutOfMemoryError");
            if (options.inSampleSize != 4) {
                System.gc();
                System.runFinalization();
                options.inSampleSize++;
                bmp = getBitmapFromByte(bytes, reqWidth, reqHeight, scaleType,
                        options);
            }
        }

        return bmp;
    }

    /**
     * Only reads the cache. The key joins name, width and height with no separator, so "icon", 48,
     * 32 gives "icon4832".
     */
    public static Bitmap getCacheBitmap(String name, int width, int height) {

        String id = name + String.valueOf(width) + String.valueOf(height);
        Bitmap bm = BitMapCache.getInstance().getBitmapCacheByKey(id);

        return bm;
    }

    /**
     * The absolute path keeps relative and absolute references to the same file on one key.
     */
    public static String getBitmapKeyFromFile(File file, int reqWidth, int reqHeight, int scaleType) {
        return file.getAbsolutePath() + "_" + reqWidth + "_" + reqHeight + "_" + scaleType;
    }

    /**
     * A missing file throws FileNotFoundException from the bounds pass, but only on a cache miss.
     */
    public Bitmap getBitmapFromFile(File file, int reqWidth, int reqHeight, int scaleType) throws FileNotFoundException {
        String key = getBitmapKeyFromFile(file, reqWidth, reqHeight, scaleType);
        Bitmap bmp = BitMapCache.getInstance().getBitmapCacheByKey(key);

        if (bmp == null) {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This stream is used up by the bounds pass; the decoder opens a new one for the real
            // decode.
            BitmapFactory.decodeStream(new FileInputStream(file), null, options);
            BitmapFactory.Options tmp = getSquare(options, reqWidth, reqHeight);
            int outWidth = tmp.outWidth;
            int outHeight = tmp.outHeight;
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, outWidth,
                    outHeight);
            Logger.i(ImageHelper.class, "inSampleSize:" + options.inSampleSize);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bmp = getBitmapFromFile(file, outWidth, outHeight, scaleType,
                    options);
            BitMapCache.getInstance().addBitmapCache(key, bmp);
        }
        return bmp;
    }

    /**
     * FileNotFoundException is not caught here and propagates through the public loader.
     */
    private static Bitmap getBitmapFromFile(File file, int reqWidth,
                                            int reqHeight, int scaleType, final BitmapFactory.Options options) throws FileNotFoundException {
        Bitmap bmp = null;
        try {
            options.inScaled = false;
            bmp = BitmapFactory.decodeStream(new FileInputStream(file), null,
                    options);
            bmp = ImageHelper.bmpScale(bmp, reqWidth, reqHeight, scaleType);
        } catch (OutOfMemoryError e) {
            Logger.e(ImageHelper.class, "OutOfMemoryError");
            if (options.inSampleSize != 4) {
                System.gc();
                System.runFinalization();
                options.inSampleSize++;
                bmp = getBitmapFromFile(file, reqWidth, reqHeight, scaleType, options);
            }
        }
        return bmp;
    }

    /**
     * Keyed by the asset path as given, with size and scale type appended.
     */
    public static String getBitmapKeyFromAssets(String fileName, int reqWidth, int reqHeight, int scaleType) {
        return fileName + "_" + reqWidth + "_" + reqHeight + "_" + scaleType;
    }

    /**
     * Any Exception during loading, such as a missing asset, is swallowed and null is returned
     * without being cached.
     */
    public Bitmap getBitmapFromAssets(Application app, String fileName, int reqWidth, int reqHeight, int scaleType) {
        String key = getBitmapKeyFromAssets(fileName, reqWidth, reqHeight, scaleType);
        Bitmap bmp = BitMapCache.getInstance().getBitmapCacheByKey(key);

        if (bmp == null) {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try {
                // Opens the asset through the Application's AssetManager; the decoder opens it
                // again for the second pass.
                BitmapFactory.decodeStream(app.getAssets().open(fileName), null, options);

                BitmapFactory.Options tmp = getSquare(options, reqWidth, reqHeight);
                int outWidth = tmp.outWidth;
                int outHeight = tmp.outHeight;
                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, outWidth,
                        outHeight);
                Logger.i(ImageHelper.class, "inSampleSize:" + options.inSampleSize);

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;
                bmp = getBitmapFromAssets(app, fileName, outWidth, outHeight, scaleType,
                        options);
                BitMapCache.getInstance().addBitmapCache(key, bmp);

            } catch (Exception e) {

            }
        }
        return bmp;
    }

    /**
     * Same decode, fit and retry rules as the resource decoder, with the asset reopened on each
     * attempt.
     */
    private static Bitmap getBitmapFromAssets(Application app, String fileName, int reqWidth,
                                              int reqHeight, int scaleType, final BitmapFactory.Options options) throws IOException {
        Bitmap bmp = null;
        try {
            options.inScaled = false;
            bmp = BitmapFactory.decodeStream(app.getAssets().open(fileName), null,
                    options);
            bmp = ImageHelper.bmpScale(bmp, reqWidth, reqHeight, scaleType);
        } catch (OutOfMemoryError e) {
            Logger.e(ImageHelper.class, "OutOfMemoryError");
            if (options.inSampleSize != 4) {
                System.gc();
                System.runFinalization();
                options.inSampleSize++;
                bmp = getBitmapFromAssets(app, fileName, reqWidth, reqHeight, scaleType, options);
            }
        }
        return bmp;
    }

    /**
     * Resolves the target size, for example from an 800x600 source. A request of (0, 300) keeps
     * the aspect ratio and gives width 800*300/600 = 400. A request of (200, 0) gives height 150.
     * A request of (0, 0) uses the ratio fields, and two positive values pass through unchanged.
     * Multiplying before dividing avoids truncating to zero early.
     */
    private BitmapFactory.Options getSquare
            (BitmapFactory. Options options, int reqWidth, int reqHeight) {
        BitmapFactory.Options result = new BitmapFactory.Options();
        if (reqWidth <= 0 && reqHeight > 0)
            reqWidth = options.outWidth * reqHeight / options.outHeight;
        else if (reqWidth > 0 && reqHeight <= 0)
            reqHeight = options.outHeight*reqWidth / options.outWidth;
        else if ((reqWidth <= 0 && reqHeight <= 0))
        {
            reqWidth = (int)(mWidthRatio * options.outWidth);
            reqHeight = (int)(mHeightRatio * options.outHeight);
        }

        result.outHeight = reqHeight;
        result.outWidth = reqWidth;
        return result;
    }

    //inputStream 转　byte[]
    public static byte[] getBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len;
        while ((len = is.read(b, 0, b.length)) != -1) {
            baos.write(b, 0, len);
            baos.flush();
        }
        byte[] bytes = baos.toByteArray();
        baos.close();
        return bytes;
    }

    /**
     * A null bitmap writes nothing. Only a name ending in lower-case ".png" is saved as PNG, and
     * any other name, such as "a.PNG", is saved as JPEG at quality 100. An existing file is
     * overwritten.
     */
    public static void saveBitmapToFile(Bitmap src, String file) throws IOException {
        if (src != null) {
            File f = new File(file);
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);
            if (file.endsWith(".png"))
                src.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            else src.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        }
    }

    /**
     * Same key layout as the file and asset keys, but built from a plain file name.
     */
    private static String getBitmapKeyFromRes(String fileName, int reqWidth, int reqHeight, int scaleType) {
        return fileName + "_" + reqWidth + "_" + reqHeight + "_" + scaleType;
    }

    /**
     * Sets each maximum to the larger of the bitmap size and the requested size; adjustViewBounds
     * keeps the aspect ratio within those limits.
     */
    private static void setBitmap(ImageView image, Bitmap bmp, int reqWidth, int reqHeight) {
        image.setMaxWidth(bmp.getWidth() >= reqWidth ? bmp.getWidth() : reqWidth);
        image.setMaxHeight(bmp.getHeight() >= reqHeight ? bmp.getHeight() : reqHeight);
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bmp);
    }

    //改变亮度
    public static void changeLight(ImageView imageView, int brightness) {
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
                brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });

        imageView.setColorFilter(new ColorMatrixColorFilter(cMatrix));
    }

    //触摸时显示为灰色
    public static void focusOn(ImageView image) {
        // Multiplying by grey 0x88 darkens each channel to about 53% of its value.
        image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
    }

    //触摸移动后停止
    public static void focusMove(ImageView image) {
        // Multiplying by white leaves every colour unchanged, so this undoes focusOn while keeping
        // a filter set; it also replaces any filter set by changeLight.
        image.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Pressing the outer view greys the image, and lifting or cancelling the touch restores it.
     * Returning true consumes every touch event, so the outer view's own touch handling, including
     * clicks, does not run.
     */
    public static void changeImageViewLight(View outerView,final ImageView image) {
        outerView.setOnTouchListener(new View.OnTouchListener() {
            {
                // never runs; only keeps a reference to Hack
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A move event keeps the grey tint until the touch ends.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ImageHelper.focusOn(image);
                }
                if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ImageHelper.focusMove(image);
                }
                return true;
            }
        });
    }

    //produce a dotted line
    //use DashPathEffect method.
    //a line describe as other two pts,
    //and the dash intervals alternate between line shown and blank.


    public static Bitmap getDottedBitmap(int width, int height) {
        // ALPHA_8 stores only opacity, so blue only adds alpha here and the colour comes from
        // whatever paint later draws the bitmap. The stroke is as wide as the bitmap's height and
        // centred on y = 0, so only its lower half lands inside the bitmap.
        Bitmap bmp = android.graphics.Bitmap.createBitmap(width,height,
                android.graphics.Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(height);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(width, 0);

        // Dashes run 5 pixels on and 5 off, and phase 1 shifts the pattern by one pixel.
        PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);

        canvas.save();
        canvas.restore();
        return bmp;
    }

    //動態生成圖形。pixel
    public static GradientDrawable createGradientDrawable(String fillColor, int storkeW, String storkeColor, int roundRectR) {
        // UIHelper.getColor converts each colour string; the stroke and corner radius are only set
        // when positive, so a width of 0 ignores storkeColor.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(UIHelper.getColor(fillColor));
        if (storkeW > 0)
            gradientDrawable.setStroke(storkeW, UIHelper.getColor(storkeColor));
        if (roundRectR > 0)
            gradientDrawable.setCornerRadius(roundRectR);
        return gradientDrawable;
    }

    /**
     * ARGB_8888 uses 4 bytes per pixel, so 1080x1920 needs about 8.3 MB.
     */
    public static Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // Retries once after a collection, and returns null if that allocation also fails.
            System.gc();
            System.runFinalization();
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e2) {
                Logger.e(ImageHelper.class, "OutOfMemoryError");
            }
        }
        return bitmap;
    }

    /**
     * Clears focus and pressed state first so they are not captured, and turns on the drawing
     * cache temporarily.
     */
    public static Bitmap viewShot(View view) {
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        // A zero background keeps the snapshot transparent, and a cache built with another
        // background colour is thrown away so it is rebuilt.
        view.setDrawingCacheBackgroundColor(0);

        if (color != 0) {
            view.destroyDrawingCache();
        }
        // UNSPECIFIED specs let the view take its natural content size, which then becomes its
        // layout bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        Bitmap bitmap = null;
        if (cacheBitmap == null) {
            bitmap = null;
        } else {
            // The cache is copied before destroyDrawingCache, so the returned bitmap outlives the
            // released cache; the saved settings are then restored.
            bitmap = Bitmap.createBitmap(cacheBitmap);
            view.destroyDrawingCache();
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
        }
        return bitmap;
    }

    /**
     * Width and height must be positive, since each is an integer divisor below and zero throws
     * ArithmeticException.
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height){
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 获取这个图片的宽和高，注意此处的bitmap为null
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false; // 设为 false
        // 计算缩放比
        int h = options.outHeight;
        int w = options.outWidth;
        int beWidth = w / width;
        int beHeight = h / height;
        int be = 1;
        // The smaller of the integer ratios is used so both decoded sides stay at least the target
        // size. For example, 4000x3000 to 200x200 gives ratios 20 and 15, so the sample size is
        // 15.
        if (beWidth < beHeight){
            be = beWidth;
        } else{
            be = beHeight;
        }
        // A source smaller than the target gives a ratio of 0, which is raised to 1, the full
        // size.
        if (be <= 0){
            be = 1;
        }
        options.inSampleSize = be;
        // 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // 利用ThumbnailUtils来创建缩略图，这里要指定要缩放哪个Bitmap对象
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * A StateListDrawable uses the first entry whose states are all present, so order matters and
     * the empty set last acts as the fallback. For example, a disabled but pressed view fails both
     * enabled entries and the focused entry, then matches {pressed} and shows selected.
     */
    public static StateListDrawable createSelector(Context context, final Drawable normal, final Drawable selected) {
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, selected);
        sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, selected);
        sd.addState(new int[]{android.R.attr.state_focused}, selected);
        sd.addState(new int[]{android.R.attr.state_pressed}, selected);
        sd.addState(new int[]{android.R.attr.state_enabled}, normal);
        sd.addState(new int[]{}, normal);
        return sd;
    }
}
