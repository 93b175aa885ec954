/*
 * Universal Image Loader displayer that shows a loaded bitmap as a circle. display checks that the
 * target wraps an ImageView and hands the bitmap to roundCorners. roundCorners picks the size to
 * work with and calls getRoundedCornerBitmap. That method crops the centred square of a copy and
 * masks it with a white filled circle using SRC_IN. With needBound set, it repeats the compositing
 * over a circle inset 3 px. If OutOfMemoryError is thrown, the unprocessed bitmap is shown
 * instead.
 */
package com.nd.android.sdp.im.boxparser.library.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.L;

/**
 * 圆形显示类
 */
public class CircleBitmapDisplayer implements BitmapDisplayer {

    /**
     * When true, the circle is inset 3 px on each side and a second compositing pass runs.
     */
    private boolean needBound = false;

    public CircleBitmapDisplayer() {
        needBound = false;//默认不需要边框
    }

    public CircleBitmapDisplayer(boolean needBound) {
        this.needBound = needBound;
    }

    /**
     * Displays bitmap in {@link com.nostra13.universalimageloader.core.imageaware.ImageAware
     * image
     * aware}. Must be called on UI thread.
     *
     * @param bitmap     {@link android.graphics.Bitmap} to display
     * @param imageAware {@link com.nostra13.universalimageloader.core.imageaware.ImageAware}
     *                   which should
     *                   display image
     * @param loadedFrom {@link com.nostra13.universalimageloader.core.assist.LoadedFrom} source of
     *                   loaded image
     * @throws IllegalArgumentException if passed <b>imageAware</b> is not wrapping an ImageView
     */
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageBitmap(roundCorners(bitmap, imageAware));
    }

    /**
     * 核心圆角处理代码
     *
     * @param bitmap     原始图像的Bitmap
     * @param imageAware 原始图像的View
     * @return 手动处理后的Bitmap
     */
    public Bitmap roundCorners(Bitmap bitmap, ImageAware imageAware) {
        Bitmap result = null;

        // Both the bitmap size and the view size are read. The view size only matters when the
        // bitmap reports zero width or height.
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int vw = imageAware.getWidth();
        int vh = imageAware.getHeight();

        Log.e("CircleBitmapDisplayer", "bw = " + bw + " , bh = " + bh + " , vw = " + vw + " , vh = " + vh);


        ImageSize imageSize = new ImageSize(bw, bh);
        ImageSizeUtils.defineTargetSizeForView(imageAware, imageSize);

        // An unmeasured view reports 0, so the target size that Universal Image Loader derives for
        // the view is used instead.
        if (vw <= 0 || vh <= 0) {
            ImageSize targetImageSize = ImageSizeUtils.defineTargetSizeForView(imageAware, imageSize);
            vw = targetImageSize.getWidth();
            vh = targetImageSize.getHeight();
        }

        // If OutOfMemoryError is thrown, bitmap still holds the input, and the input is returned
        // unprocessed.
        try {
            bitmap = bw != 0 && bh != 0 ? getRoundedCornerBitmap(bitmap, bw, bh) : getRoundedCornerBitmap(bitmap, vw, vh);
        } catch (java.lang.OutOfMemoryError e) {
            Log.e("CircleBitmapDisplayer", "getRoundedCornerBitmap OutOfMemoryError");
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        }

        result = bitmap;
        return result;
    }

    private Bitmap getRoundedCornerBitmap(Bitmap bitmap, int w, int h) {
        Bitmap result = null;
        // A null bitmap yields null rather than an exception.
        if (bitmap == null) {
            return result;
        }

        int widthLight = w;
        int heightLight = h;
        int lightSize = Math.min(widthLight, heightLight);
        float sratio = 0;
        float left = 0, top = 0;
        //比较图像的宽和高，以较小者为边长，取图像中心的正方形区域为图像素材

        boolean b = w < h;
        // The offset of the centred square is half the size difference. For 300×400, lightSize is
        // 300 and top is (400-300)/2 = 50, so rows 50 to 349 are kept. For 401×300, int division
        // gives left 50.
        if (w != h) {
            if (b) {
                sratio = (h - w) / 2;
                top = (int) ((float) sratio + 0.5f);
            } else {
                sratio = (w - h) / 2;
                left = (int) ((float) sratio + 0.5f);
            }
        }

        // Working on a mutable ARGB_8888 copy keeps the caller's bitmap untouched. Every bitmap
        // recycled below comes from this copy or is created in this method.
        Bitmap background = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvasBack = new Canvas(background);

        // 白色画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvasBack.saveLayer((float) left, (float) top, (float) lightSize, (float) lightSize, paint, Canvas
                .ALL_SAVE_FLAG);
        canvasBack.restore();
        paint.reset();

        // Cuts the lightSize square out of the copy at the offset computed above.
        Bitmap squareBitmap = Bitmap.createBitmap(background, (int) left, (int) top, lightSize, lightSize);
        if (squareBitmap == null) {
            return bitmap;
        }

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);

        //创建一个和裁剪区域一样大小的位图
        Bitmap roundConcerImage = null;
        try {
            // If createBitmap throws IllegalArgumentException, the square crop is returned without
            // the circle mask.
            roundConcerImage = Bitmap.createBitmap(lightSize, lightSize, Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            Log.e("CircleBitmapDisplayer", "create clipBitmap IllegalArgumentException");
            L.e(e, "Can't create bitmap with rounded corners. IllegalArgumentException.");
            return squareBitmap;
        }
        BitmapDrawable mBitmapDrawable = new BitmapDrawable(squareBitmap);

        //创建带有位图roundConcerImage的画布
        Canvas canvas = new Canvas(roundConcerImage);
        //图层的矩形范围
        RectF rect = new RectF(0, 0, lightSize, lightSize);
        // With an inset of 0, the oval spans the whole square, from 0 to lightSize on both axes,
        // so it is a full circle touching each edge.
        float ovalInset = 0;
        float ovalPadding = ovalInset * 2;
        float ovalTop = (float) ovalInset;
        float ovalBottom = (float) (ovalTop + lightSize - ovalPadding);
        float ovalLeft = (float) ovalInset;
        float ovalRight = (float) (ovalLeft + lightSize - ovalPadding);
        RectF bounds = null;
        if (needBound) {
            bounds = new RectF(3, 3, lightSize - 3, lightSize - 3);//圆边框
        } else {
            bounds = new RectF(ovalLeft, ovalTop, ovalRight + ovalInset, ovalBottom + ovalInset);//原Oval
        }

        Path pathOval2 = new Path();
        // Two 180 degree arcs form the complete closed ellipse, which is a circle because the
        // bounds are square.
        pathOval2.arcTo(bounds, 0, 180);
        pathOval2.arcTo(bounds, 180, 180);
        pathOval2.close();

        // The white filled circle is the mask: its opaque pixels decide which image pixels survive
        // the next step.
        canvas.drawPath(pathOval2, mPaint);

        // 绘制圆角图片
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mBitmapDrawable.setBounds(0, 0, lightSize, lightSize);
        canvas.saveLayer(rect, mPaint, Canvas.ALL_SAVE_FLAG);
        mBitmapDrawable.draw(canvas);

        canvas.restore();

        // Without a border, the circular image is final and the square crop is released.
        if (!needBound) {
            mPaint.reset();
            pathOval2.reset();
            squareBitmap.recycle();
        } else {
            BitmapDrawable outBit = new BitmapDrawable(roundConcerImage);
            //创建一个和裁剪区域一样大小的位图
            Bitmap closeBitmap = Bitmap.createBitmap(lightSize, lightSize, Bitmap.Config.ARGB_8888);
            Canvas cannavas = new Canvas(closeBitmap);
            //图层的矩形范围
            RectF rectClose = new RectF(0, 0, lightSize, lightSize);
            mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.WHITE);
            pathOval2.arcTo(bounds, 0, 180);
            pathOval2.arcTo(bounds, 180, 180);
            pathOval2.close();

            // A new white circle with the same bounds is drawn first.
            cannavas.drawPath(pathOval2, mPaint);

            // 绘制圆角图片
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            outBit.setBounds(0, 0, lightSize, lightSize);
            cannavas.saveLayer(rectClose, mPaint, Canvas.ALL_SAVE_FLAG);
            outBit.draw(cannavas);

            cannavas.restore();
            mPaint.reset();
            pathOval2.reset();
            // Both intermediate bitmaps are recycled, and the bordered bitmap becomes the result.
            roundConcerImage.recycle();
            squareBitmap.recycle();
            roundConcerImage = closeBitmap;
        }

        return roundConcerImage;
    }
}
