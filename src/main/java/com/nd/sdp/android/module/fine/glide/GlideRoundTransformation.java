/*
 * Rounds the corners of a bitmap for Glide, then squares off any corners the caller switched off.
 * transform hands the source to roundCrop. roundCrop paints the source through a BitmapShader into
 * a pooled or new ARGB_8888 bitmap of the same size. It draws one rounded rectangle first, then
 * small square patches over the corners that should stay square. getId encodes the radius and the
 * four corner flags, so instances with different settings do not share cached results.
 */
package com.nd.sdp.android.module.fine.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransformation extends BitmapTransformation {
    /**
     * Corner radius in pixels; it also sets the side of each square patch that undoes an unwanted
     * corner.
     */
    private float radius = 0f;

    /**
     * Null means all four corners stay rounded, the same as a Corners with every flag true.
     */
    private Corners corners = null;

    /**
     * Defaults to a 4 pixel radius with all corners rounded.
     */
    public GlideRoundTransformation(Context context) {
        this(context, 4);
    }

    public GlideRoundTransformation(Context context, int px) {
        this(context, px, null);
    }

    public GlideRoundTransformation(Context context, int px, Corners corners) {
        super(context);
        this.corners = corners;
        this.radius = px;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // Reuses a pooled bitmap of this exact size and config when one is free, otherwise
        // allocates one; the output keeps the source size, not outWidth and outHeight.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills every shape drawn below with the source pixels at the same coordinates,
        // which is how the corner patches bring back the original image.
        paint.setShader(
                new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Paint square corners back over the rounded ones that are not wanted
        if (corners != null) {
            if (!corners.isNeedTopLeft) {
                // Example: radius 4 on a 100 x 80 source gives a patch 0..4 x 0..4 at top left and
                // 96..100 x 76..80 at bottom right, covering the arcs the rounded rectangle cut
                // away.
                RectF rectF2 = new RectF(0, 0, radius, radius);
                canvas.drawRoundRect(rectF2, 0, 0, paint);
            }
            if (!corners.isNeedTopRight) {
                RectF rectF2 = new RectF(source.getWidth() - radius, 0, source.getWidth(), radius);
                canvas.drawRoundRect(rectF2, 0, 0, paint);
            }
            if (!corners.isNeedBottomLeft) {
                RectF rectF2 = new RectF(0, source.getHeight() - radius, radius, source.getHeight());
                canvas.drawRoundRect(rectF2, 0, 0, paint);
            }
            if (!corners.isNeedBottomRight) {
                RectF rectF2 = new RectF(source.getWidth() - radius, source.getHeight() - radius,
                        source.getWidth(), source.getHeight());
                canvas.drawRoundRect(rectF2, 0, 0, paint);
            }
        }

        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id to tell transformations apart in its cache. Example: radius 4 with
        // only the top corners wanted gives the class name followed by 4_1100; null corners gives
        // 4_1111, the same as a default Corners.
        return getClass().getName() + Math.round(radius) + "_" +
                (corners == null ? "1111" : decode());
    }

    /**
     * One digit per flag, in the order top left, top right, bottom left, bottom right.
     */
    private String decode() {
        return (corners.isNeedTopLeft ? "1" : "0") + (corners.isNeedTopRight ? "1" : "0") + (corners
                .isNeedBottomLeft ? "1" : "0") + (corners.isNeedBottomRight ? "1" : "0");
    }

    public static class Corners {

        public boolean isNeedTopLeft;

        public boolean isNeedTopRight;

        public boolean isNeedBottomLeft;

        public boolean isNeedBottomRight;

        /**
         * Every corner starts rounded, so callers clear only the flags for corners that should
         * stay square.
         */
        public Corners() {
            isNeedTopLeft = true;
            isNeedTopRight = true;
            isNeedBottomLeft = true;
            isNeedBottomRight = true;
        }
    }

}
