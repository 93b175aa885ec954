/*
 * Glide bitmap transformation that scales a source image to a fixed width, keeping its aspect
 * ratio. It draws the image with rounded top corners and square bottom corners. The width and
 * radius are static, so all instances share the values from the most recently constructed one, and
 * getWidth exposes that shared width. transform ignores Glide's requested size and hands the work
 * to roundCrop.
 */
package com.nd.sdp.android.ranking.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 排行榜头像处理类（上方圆角，下方直角）
 */
public class RankTopRoundTransform extends BitmapTransformation {
    private static final String TAG = "RankTopRoundTransform";
    /**
     * Replaced only by a positive constructor argument, so building an instance with zero or a
     * negative width keeps the earlier width.
     */
    private static int siViewWidth = 0;
    private static float sRadius = 0f;
    public RankTopRoundTransform(Context context,int iViewWidth) {
        super(context);
        if (iViewWidth > 0){
            siViewWidth = iViewWidth;
        }
        // 圆角半径设为2dp
        sRadius = Resources.getSystem().getDisplayMetrics().density * 2;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getWidth(){
        return siViewWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the output size comes only from the shared static
        // width and the source's ratio.
        return roundCrop(pool, toTransform);
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            Logger.w(TAG,"source is null");
            return null;
        }

        // 获取原图的高宽比
        float fRate = (float) (source.getHeight() * 1.0 / source.getWidth());
        // 根据控件的宽度，推算等比例缩放后的图片高度
        int iTargetHeight = (int)(siViewWidth * fRate);
        // Example: a source 200 wide and 100 high with a shared width of 300 gives fRate 0.5 and a
        // target height of 150. This check only logs, and drawing goes on with the same sizes.
        if (siViewWidth <= 0 || iTargetHeight <= 0){
            Logger.w(TAG,"width or height less than 0");
        }

        // Reuses a pooled bitmap of exactly this size and config when Glide has one, and otherwise
        // allocates a new one.
        Bitmap result = pool.get(siViewWidth, iTargetHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(siViewWidth, iTargetHeight, Bitmap.Config.ARGB_8888);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP would repeat edge pixels outside the bitmap, but the matrix below maps the bitmap
        // exactly onto the view rect.
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        RectF rectBmp = new RectF();// 当前Bitmap的Rect
        rectBmp.set(0, 0, source.getWidth(), source.getHeight());
        RectF rectView = new RectF(0, 0, siViewWidth, iTargetHeight);// 控件的Rect
        Matrix shaderMatrix = new Matrix();// bitmapShader的变换矩阵
        // FILL scales x and y separately; because the target height kept the source ratio, this is
        // a uniform scale apart from integer truncation.
        shaderMatrix.setRectToRect(rectBmp, rectView, Matrix.ScaleToFit.FILL);// 设置bitmapShader的变换矩阵

        bitmapShader.setLocalMatrix(shaderMatrix);// 设置BitmapShader的变换矩阵
        paint.setShader(bitmapShader);// 设置笔刷着色器

        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(rectView, sRadius, sRadius, paint);// 画圆角矩形

        // drawRoundRect rounded all four corners, so radius-sized squares are painted over the two
        // bottom corners with the same shader, which makes them square again.
        RectF rectSquareCorner = new RectF();// 直角Rect
        float left = rectView.left;
        float top = rectView.top;
        float right = left + rectView.width();
        float bottom = top + rectView.height();
        // 左下角直角
        rectSquareCorner.set(left,bottom - sRadius,left + sRadius,bottom);
        canvas.drawRect(rectSquareCorner,paint);
        // 右下角直角
        rectSquareCorner.set(right - sRadius,bottom - sRadius,right,bottom);
        canvas.drawRect(rectSquareCorner,paint);

        return result;
    }

    @Override
    public String getId() {
        // Class name followed by the rounded pixel radius, for example "...RankTopRoundTransform6"
        // at density 3.0.
        return getClass().getName() + Math.round(sRadius);
    }
}
