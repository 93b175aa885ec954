/*
 * Composites the ImageView's drawable with two view-sized layers: an optional mask drawn over the
 * image, and a shape whose alpha then cuts the result so only pixels inside the shape remain. The
 * shape and mask are rasterised into bitmaps when the view gets a new positive size or is
 * re-attached. The composite is cached in a third bitmap, which onDraw rebuilds only while the
 * dirty flag is set; every invalidate call sets that flag. Detaching recycles all three bitmaps,
 * and re-attaching rebuilds them from the last recorded size.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 *  绘制形状的Drawable的ImageView
 * <p>形状图必须是支持透明的图片，推荐PNG图，会按视图大小缩放显示。
 */
public class MaskShapImageView extends ImageView {
    private static final String TAG = MaskShapImageView.class.getSimpleName();

    /**
     * Drawable的显示形状，例如：圆形或椭圆形。
     */
    private Drawable shape;
    /**
     * Drawable的显示的遮罩，此会显示在最上面。
     * 此Drawable必须是半透明的图像，否则显示不出底层的图。若是纯色图，将会显示为块色，图片看不到。
     */
    private Drawable mask;
    /**
     * Shape drawable rasterised at view size; its alpha is the cut-out applied with DST_IN.
     */
    private Bitmap shapeBitmap;
    /**
     * Cached composite of image, mask and shape, copied to the screen whenever the dirty flag is
     * clear.
     */
    private Bitmap bitmap2;
    /**
     * Mask drawable rasterised at view size, drawn over the image before the shape cut.
     */
    private Bitmap maskBitmap;

    /**
     * Each canvas draws into the bitmap of the same role above; all three are null while the view
     * is detached.
     */
    private Canvas resultCanvas;
    private Canvas shapeCanvas;
    private Canvas maskCanvas;

    /**
     * resultPaint is created together with the result canvas, or lazily in onDraw; shapePaint and
     * maskPaint are reset before they are handed to drawShape and drawMask.
     */
    private Paint resultPaint;
    private Paint shapePaint;
    private Paint maskPaint;
    /**
     * ImageView的外部宽
     */
    private int lastWidth;
    /**
     * ImageView的外部高
     */
    private int lastHeight;
    /**
     * ImageView是否需要重绘
     */
    private boolean dirty = true;
    /**
     * DST_IN keeps destination pixels only where the source has alpha, scaled by that alpha. It is
     * static because it holds no per-view state.
     */
    private static final PorterDuffXfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /**
     * CLEAR lets drawPaint wipe the cached composite to transparent before it is redrawn.
     */
    PorterDuffXfermode clearXfermode;


    private Matrix shapeMatrix;
    private boolean square = false;

    /**
     * 是否绘制遮罩层
     */
    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    private boolean showMask = true;

    /**
     * 是否绘制形状
     */
    public void setShowShap(boolean showShape) {
        this.showShape = showShape;
    }

    /**
     * 是否绘制底层形状图
     */
    private boolean showShape = true;

    public MaskShapImageView(Context context) {
        super(context);
        init(context, null, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MaskShapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MaskShapImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Loads through the skin library. The new shape reaches the screen only when the shape bitmap
     * is next rebuilt, on a size change or re-attach; invalidate alone recomposites with the old
     * shape bitmap.
     */
    public void setShapeImageResource(@DrawableRes int resId) {
        shape = PartialSkinUtils.getDrawable(getContext(), resId);
        invalidate();
    }

    /**
     * As with the shape, the new mask is rasterised only when the mask bitmap is next rebuilt.
     */
    public void setMaskImageResource(@DrawableRes int resId) {
        mask = PartialSkinUtils.getDrawable(getContext(), resId);
        invalidate();
    }

    /**
     * 初始化资源加载属性
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Each of siShape and siMask is first loaded through the skin library by the attribute's
        // resource id, ignoring any exception. If that yields null, the drawable is read straight
        // from the attributes.
        Drawable shapeDrawable = null;

        // Retrieve styled attributes.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);

            TypedValue outValue = new TypedValue();
            a.getValue(R.styleable.ShaderImageView_siShape, outValue);

            int skinId = outValue.resourceId;
            /*先用皮肤库加载Drawable，加载不到时直接从属性读取*/
            try {
                shapeDrawable = PartialSkinUtils.getDrawable(context, skinId);
            } catch (Exception e) {

            }

            if (shapeDrawable == null) {
                shape = a.getDrawable(R.styleable.ShaderImageView_siShape);
            } else {
                shape = shapeDrawable;
                shapeDrawable = null;
            }
            TypedValue outValue2 = new TypedValue();
            a.getValue(R.styleable.ShaderImageView_siMask, outValue2);
            try {
                shapeDrawable = PartialSkinUtils.getDrawable(context, outValue2.resourceId);
            } catch (Exception e) {

            }

            if (shapeDrawable == null) {
                shapeDrawable = a.getDrawable(R.styleable.ShaderImageView_siMask);
                mask = shapeDrawable;

            } else {
                mask = shapeDrawable;
                shapeDrawable = null;
            }

            a.recycle();
        }

        // Any FIT_CENTER, including ImageView's default, becomes CENTER_CROP; other scale types
        // are kept.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }

        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setColor(0xff000000);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0xff000000);

        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    /**
     * Every redraw request marks the cached composite stale, so onDraw rebuilds it from the
     * current drawable and image matrix.
     */
    @Override
    public void invalidate() {
        dirty = true;
        super.invalidate();
    }

    /**
     * Rebuilds the shape and mask bitmaps for the new size, and records the size so
     * onAttachedToWindow can rebuild them after a detach.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        createShapeCanvas(w, h, oldw, oldh);

        createMaskCanvas(w, h, oldw, oldh);

        lastHeight = h;
        lastWidth = w;
    }

    /**
     * 创建覆盖在区域圈最上层的图像
     */
    private void createMaskCanvas(int w, int h, int oldw, int oldh) {
        // Rebuilds only for a positive size that differs from the old one, or when no canvas
        // exists; a zero width or height creates nothing. On OutOfMemoryError it retries at half
        // of each side, which is a quarter of the memory.
        boolean hasChanged = w != oldw || h != oldh;
        boolean haveNewSize = w > 0 && h > 0;
        boolean createMask = haveNewSize && (maskCanvas == null || hasChanged);

        if (createMask) {
            maskCanvas = new Canvas();
            try {
                maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Logger.w("MaskShapImageView", "createMaskCanvas w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
                maskBitmap = Bitmap.createBitmap(w / 2, h / 2, Bitmap.Config.ARGB_8888);
            }

            maskCanvas.setBitmap(maskBitmap);
            maskPaint.reset();

            // The mask is drawn into its bitmap once here, not on every frame.
            drawMask(maskCanvas, maskPaint, w, h);
        }
    }

    /**
     * Does nothing without a mask. A BitmapDrawable first goes through computeDrawableMatrix; the
     * mask then gets bounds 0,0,w,h and is drawn across the whole area.
     */
    protected void drawMask(Canvas canvas, Paint paint, int w, int h) {
        if (mask == null) {
            return;
        }
        if (mask instanceof BitmapDrawable) {
            Matrix matrix = computeDrawableMatrix(mask, w, h);
            if (shapeMatrix != null) {
                int saveStatus = canvas.getSaveCount();
                canvas.save();
                canvas.concat(matrix);
                mask.draw(canvas);
                canvas.restoreToCount(saveStatus);
                return;
            }
        }
        mask.setBounds(0, 0, w, h);
        mask.draw(canvas);
    }

    private void createShapeCanvas(int w, int h, int oldw, int oldh) {
        boolean hasChanged = w != oldw || h != oldh;
        boolean haveNewSize = w > 0 && h > 0;
        // Besides the shape bitmap, this also creates the result canvas, its bitmap and
        // resultPaint, so all three exist only after a positive size. Setting dirty forces the
        // next onDraw to recomposite.
        boolean createShape = haveNewSize && (shapeCanvas == null || hasChanged);

        if (createShape) {
            shapeCanvas = new Canvas();
            try {
                shapeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Logger.w("MaskShapImageView", "createShapeCanvas w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
                shapeBitmap = Bitmap.createBitmap(w / 2, h / 2, Bitmap.Config.ARGB_8888);
            }

            shapeCanvas.setBitmap(shapeBitmap);
            shapePaint.reset();

            drawShape(shapeCanvas, shapePaint, w, h);

            resultCanvas = new Canvas();
            try {
                bitmap2 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bitmap2 = Bitmap.createBitmap(w / 2, h / 2, Bitmap.Config.ARGB_8888);
            }
            resultCanvas.setBitmap(bitmap2);
            resultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            dirty = true;
        }
    }

    /**
     * Same drawing rule as drawMask, applied to the shape. Without a shape the bitmap stays fully
     * transparent, so the DST_IN pass in onDraw erases the whole image.
     */
    protected void drawShape(Canvas canvas, Paint shapePaint, int w, int h) {

        if (shape == null)
            return;
        if (shape instanceof BitmapDrawable) {
            Matrix matrix = computeDrawableMatrix(shape, w, h);
            if (shapeMatrix != null) {
                int saveStatus = canvas.getSaveCount();
                canvas.save();
                canvas.concat(matrix);
                shape.draw(canvas);
                canvas.restoreToCount(saveStatus);
                return;
            }

        }
        shape.setBounds(0, 0, w, h);
        shape.draw(canvas);
    }

    /**
     * 计算将Drawable按比例缩放并居中到w×h区域的矩阵
     */
    private Matrix computeDrawableMatrix(Drawable drawable, int w, int h) {
        // Builds a fit-centre matrix: the scale is the smaller of the two ratios and the leftover
        // space is split evenly, then rounded. A 100x50 drawable in 200x200 gives scale 2, dx 0,
        // and dy (200-100)*0.5+0.5 = 50.5, truncated to 50. An intrinsic size of 0 or below, or an
        // exact size match, returns the identity matrix.
        shapeMatrix = null;
        Matrix localMatrix = new Matrix();
        int imageW = drawable.getIntrinsicWidth();
        int imageH = drawable.getIntrinsicHeight();
        if (imageW > 0 && imageH > 0 && (w != imageW || h != imageH)) {
            drawable.setBounds(0, 0, imageW, imageH);

            float scaleX = w / (float) imageW;
            float scaleY = h / (float) imageH;
            float scale = Math.min(scaleX, scaleY);

            localMatrix.setScale(scale, scale);

            int deletaX = (int) ((w - imageW * scale) * 0.5f + 0.5f);
            int deletaY = (int) ((h - imageH * scale) * 0.5f + 0.5f);
            localMatrix.postTranslate(deletaX, deletaY);
        }
        return localMatrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        // Drawing goes into an offscreen layer that the finally block always restores, even after
        // an exception.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        try {
            if (dirty) {
                if (resultPaint == null) {
                    resultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                }
                resultPaint.setXfermode(clearXfermode);

                resultCanvas.drawPaint(resultPaint);

                Drawable drawable = getDrawable();

                if (drawable != null) {
                    // The cache is marked fresh only when there is an image; with no drawable the
                    // view stays dirty and draws nothing.
                    dirty = false;

                    // Uses ImageView's own image matrix, so the scale type still positions the
                    // image inside the composite.
                    Matrix matrix = getImageMatrix();
                    if (matrix == null) {
                        drawable.draw(resultCanvas);
                    } else {
                        int saveCount2 = resultCanvas.getSaveCount();
                        resultCanvas.save();
                        resultCanvas.concat(matrix);
                        drawable.draw(resultCanvas);
                        resultCanvas.restoreToCount(saveCount2);
                    }
                    resultPaint.reset();
                    resultPaint.setFilterBitmap(false);

                    // The mask uses normal source-over and lands on top of the image.
                    if (mask != null && maskBitmap != null && showMask) {
                        resultPaint.setXfermode(null);

                        resultCanvas.drawBitmap(maskBitmap, 0, 0, resultPaint);
                    }

                    // DST_IN keeps image and mask only where the shape bitmap has alpha, scaled by
                    // that alpha.
                    if (showShape) {
                        resultPaint.setXfermode(dstInXfermode);
                        resultCanvas.drawBitmap(shapeBitmap, 0, 0, resultPaint);
                    }
                }
            }

            if (!dirty) {
                resultPaint.setXfermode(null);
                canvas.drawBitmap(bitmap2, 0, 0, resultPaint);
            }
        } catch (Exception e) {
            // Any exception while drawing is logged and the frame is skipped. This includes the
            // case where the bitmaps were never created because the view has not had a positive
            // size.
            String errorMsg = "Exception occured while drawing " + getId();
            Logger.d(TAG, errorMsg + e.toString());
            e.printStackTrace();
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // When square is set, the smaller measured side is used for both dimensions.
        if (square) {
            int d = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(d, d);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // After a detach the canvases are null. Passing the last size as both old and new means
        // they are rebuilt only because they are missing. Nothing happens if no positive size was
        // ever recorded.
        if (shapeCanvas == null || maskCanvas == null || resultCanvas == null) {
            createShapeCanvas(lastWidth, lastHeight, lastWidth, lastHeight);
            createMaskCanvas(lastWidth, lastHeight, lastWidth, lastHeight);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycles each bitmap and drops its canvas, so the next attach rebuilds them; until then
        // onDraw has no canvas to draw into.
        if (shapeBitmap != null) {
            shapeCanvas = null;
            shapeBitmap.recycle();
            shapeBitmap = null;
        }
        if (maskBitmap != null) {
            maskCanvas = null;
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (bitmap2 != null) {
            resultCanvas = null;
            bitmap2.recycle();
            bitmap2 = null;
        }
        super.onDetachedFromWindow();
    }

}
