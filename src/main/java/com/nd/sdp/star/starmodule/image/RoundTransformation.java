/*
 * A Glide transformation that draws the source into a same-size ARGB_8888 bitmap shaped as a
 * rounded rectangle. The corner radius is given in dp and converted to pixels once, at
 * construction.
 */
package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角，半径以 dp 计
 */
public class RoundTransformation extends BitmapTransformation {
    private final float mRadius;

    public RoundTransformation(Context context, int radiusDp) {
        super(context);
        // For example, 8 dp at density 2.5 gives a 20 px radius.
        mRadius = context.getResources().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Takes a pooled bitmap of the source size when one is available. The output size ignores
        // outWidth and outHeight.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader supplies the source pixels, while the rounded rectangle decides where they
        // are drawn. The corners outside it receive no paint.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the id, so results for different radii get separate cache keys.
        return "RoundTransformation" + mRadius;
    }
}
