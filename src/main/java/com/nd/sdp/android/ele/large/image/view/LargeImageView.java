/*
 * Draws a drawable through an image matrix built from two parts: a base matrix that fits the
 * image, centred, in the view, and a zoom matrix changed by pinch, double tap and drag. The base
 * matrix is recomputed when the image or the view size changes. Every change goes through
 * applyMatrix, which combines both, shifts the zoom so the image stays centred or covers the view,
 * and installs the result. Touches feed a scale detector and a gesture detector, and while zoomed
 * the view stops its parent from intercepting.
 */
package com.nd.sdp.android.ele.large.image.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Image view for large pages: the image is fitted to the view, can be zoomed by pinch or double
 * tap up to the maximum scale and dragged while zoomed. Single taps go to the tap listener, or to
 * the click listener when none is set.
 */
public class LargeImageView extends ImageView {

    /**
     * Receives the single taps on the image.
     */
    public interface OnViewTapListener {
        void onViewTap(MotionEvent e);
    }

    /**
     * Fit-to-view transform, derived from the drawable's intrinsic size and the view size.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the base matrix. Identity means unzoomed, and its x scale
     * is what getScale reports.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Base followed by zoom; rebuilt on every applyMatrix and handed to setImageMatrix.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();

    /**
     * Upper bound of the zoom; setMaxScale keeps it at 1 or more.
     */
    private float mMaxScale = 3f;
    private OnViewTapListener mOnViewTapListener;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ImageView only uses the image matrix with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnViewTapListener != null) {
                    mOnViewTapListener.onViewTap(e);
                } else {
                    performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles. Above 1.01, which allows for float error, it returns to the
                // fitted view; otherwise it zooms by 2 around the tap point, or by the maximum
                // scale if that is smaller.
                if (getScale() > 1.01f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(Math.min(2f, mMaxScale), Math.min(2f, mMaxScale), e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging pans only when zoomed. The distances are the previous point minus the
                // current one, hence the negation.
                if (getScale() > 1.01f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setImage(ImageSource source) {
        // The zoom is cleared before the base matrix is refitted, so a new image starts unzoomed.
        // A null source fails at getBitmap.
        setImageBitmap(source.getBitmap());
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = Math.max(1f, maxScale);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    /**
     * Only the x scale is read: every postScale here uses equal factors, so the zoom is uniform.
     */
    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable the view acts as a plain ImageView and the detectors are not fed.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed the parent (a pager) must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        }
        // Every touch is consumed, so the detectors receive the whole gesture, including the moves
        // after the down.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // The factor is clamped so the zoom stays in 1 to max. Example: at zoom 2.5 with max 3, a
        // factor of 1.5 would give 3.75, so the target is 3 and the applied factor is 1.2.
        float target = Math.max(1f, Math.min(mMaxScale, scale * factor));
        float applied = target / scale;
        mSuppMatrix.postScale(applied, applied, focusX, focusY);
        applyMatrix();
    }

    /**
     * Fits the image inside the view, centred.
     */
    private void updateBaseMatrix() {
        // Before layout the size is 0 and there is nothing to fit; onSizeChanged calls this again
        // once the size is known.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = getDrawable().getIntrinsicWidth();
        float dh = getDrawable().getIntrinsicHeight();
        mBaseMatrix.reset();
        // A drawable without an intrinsic size keeps an identity base matrix.
        if (dw > 0 && dh > 0) {
            // Example: a 2000x1000 image in a 1000x1000 view is scaled by 0.5 to 1000x500 and
            // moved down by 250.
            mBaseMatrix.setRectToRect(new RectF(0, 0, dw, dh),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the zoomed image covering the view where it can, then draws with base x zoom.
     */
    private void applyMatrix() {
        if (getDrawable() != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mRect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
            float dx = 0;
            float dy = 0;
            // Per axis, an image no larger than the view is centred, and a larger one is shifted
            // only to close a gap at an edge. Example: in a view 1000 wide, a mapped rect from 100
            // to 1600 gets dx -100, so its left edge meets the view's.
            if (mRect.width() <= getWidth()) {
                dx = (getWidth() - mRect.width()) / 2 - mRect.left;
            } else if (mRect.left > 0) {
                dx = -mRect.left;
            } else if (mRect.right < getWidth()) {
                dx = getWidth() - mRect.right;
            }
            if (mRect.height() <= getHeight()) {
                dy = (getHeight() - mRect.height()) / 2 - mRect.top;
            } else if (mRect.top > 0) {
                dy = -mRect.top;
            } else if (mRect.bottom < getHeight()) {
                dy = getHeight() - mRect.bottom;
            }
            // The correction goes into the zoom matrix so later gestures start from the corrected
            // position, and the draw matrix is rebuilt to include it.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        setImageMatrix(mDrawMatrix);
    }
}
