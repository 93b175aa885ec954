/*
 * A FrameLayout that paints a supplied bitmap and a white cover beneath its children, each fading
 * in through its own 800 ms animator, and dismisses a bound dialog when tapped unless touch is
 * blocked. The animator setters store progress and invalidate, and dispatchDraw turns progress
 * times the alpha multipliers into paint alpha. Detaching cancels both animators and recycles the
 * bitmap, so a bitmap passed in belongs to this view from then on.
 */
package com.nd.module_popmenu;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A Background implementing blur effect.
 */
public class BlurDialogBackground extends FrameLayout implements MenuConfig{

    private static final String TAG = "BlurDialogBackground";

    /**
     * Fade progress of the bitmap, from 0 to 1; drawing is skipped at 0.
     */
    private float mBlurProgress = 0;
    private float mBlurCoverProgress = 0;

    /**
     * Recycled on detach, so callers must not reuse it after handing it over.
     */
    private Bitmap mBlurBackgroundBmp;

    // Destination rect of the blurred bitmap.
    private Rect mDrawDest = new Rect();

    // Decelerating interpolator for the blur animations.
    private Interpolator mInterpolator = new DecelerateInterpolator(3.2f);

    // Animation for the blurred background.
    private ObjectAnimator mBlurProcessAnim;

    private ObjectAnimator mBlurCoverAnim;

    /**
     * Peak cover opacity: at full progress the white alpha is 0.7 × 255, which is 178.
     */
    private float mCoverageAlpha = 0.7f;
    private float mBlurBackgroundAlpha = 1.0f;

    private Paint mBlurBitmapPaint;
    private Paint mBlurColorPaint;

    /**
     * Set on every attach and cleared only through setBlockTouch.
     */
    private boolean mBlockTouch = false;

    private Dialog mHostDialog;

    /**
     * The listener makes the whole layout clickable, so taps do not reach views behind it.
     */
    private View.OnClickListener mInnerOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mBlockTouch) return;
            if (mHostDialog != null && mHostDialog.isShowing()) {
                mHostDialog.dismiss();
            }
        }
    };

    public BlurDialogBackground(Context context) {
        this(context, null);
    }

    public BlurDialogBackground(Context context, AttributeSet attrs) {
        super(context, attrs);

        mBlurBitmapPaint = new Paint();
        mBlurColorPaint = new Paint();
        mBlurColorPaint.setColor(Color.WHITE);

        // Add a click listener. A blocker. Make current layout couldn't be pass through by touch event.
        setOnClickListener(mInnerOnClickListener);
    }

    public void showBlurCover() {
        // The property name maps to setBlurCoverProgress.
        mBlurCoverAnim = ObjectAnimator.ofFloat(this, "blurCoverProgress", 0f, 1.0f);
        mBlurCoverAnim.setDuration(800L);
        mBlurCoverAnim.setInterpolator(mInterpolator);
        mBlurCoverAnim.start();
    }

    public void showBlurBackground(Bitmap bmp, int realWidth, int realHeight) {

        this.mBlurBackgroundBmp = bmp;
        // The destination comes from the given size, not the view's size, so the bitmap is
        // stretched into that rectangle from the top-left corner.
        mDrawDest.set(0, 0, realWidth, realHeight);

        // The reset keeps the bitmap hidden until the animator's first update.
        mBlurProgress = 0f;
        mBlurProcessAnim = ObjectAnimator.ofFloat(this, "blurProgress", 0f, 1f);
        mBlurProcessAnim.setDuration(800L);
        mBlurProcessAnim.setInterpolator(mInterpolator);
        mBlurProcessAnim.start();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mBlurProgress = 0f;
        // Taps will not dismiss the dialog until setBlockTouch(false) is called.
        mBlockTouch = true;


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mBlurProgress = 0f;
        mBlurCoverProgress = 0f;

        if (mBlurCoverAnim != null) {
            mBlurCoverAnim.cancel();
            mBlurCoverAnim = null;
        }

        if (mBlurProcessAnim != null) {
            mBlurProcessAnim.cancel();
            mBlurProcessAnim = null;
        }

        // dispatchDraw checks isRecycled, so a late draw after this point skips the bitmap.
        if (mBlurBackgroundBmp != null && !mBlurBackgroundBmp.isRecycled()) {
            mBlurBackgroundBmp.recycle();
        }

    }



    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mBlurProgress > 0) {
            // For example, a background alpha of 1 and progress 0.5 give paint alpha 127.
            mBlurBitmapPaint.setAlpha((int) (255.0f * mBlurBackgroundAlpha * mBlurProgress));
            if (mBlurBackgroundBmp != null && !mBlurBackgroundBmp.isRecycled()) {
                canvas.drawBitmap(mBlurBackgroundBmp, null, mDrawDest, mBlurBitmapPaint);
            }
        }

        if (mBlurCoverProgress > 0f) {
            mBlurColorPaint.setAlpha((int)(255.0f * mCoverageAlpha * mBlurCoverProgress));
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mBlurColorPaint);
        }

        // Children are drawn last, over the bitmap and the cover.
        super.dispatchDraw(canvas);
    }


    public float getBlurProgress() {
        return mBlurProgress;
    }

    public void setBlurProgress(float blurProgress) {
        this.mBlurProgress = blurProgress;
        invalidate();
    }

    public float getBlurCoverProgress() {
        return mBlurCoverProgress;
    }

    public void setBlurCoverProgress(float progress) {
        this.mBlurCoverProgress = progress;
        invalidate();
    }

    public void setCoverageAlpha(float alpha) {
        setCoverageAlpha(alpha, false);
    }

    /**
     * Leaving invalidate false lets the value be set before an animation without forcing a redraw.
     */
    public void setCoverageAlpha(float alpha, boolean invalidate) {
        this.mCoverageAlpha = alpha;
        if (invalidate) {
            invalidate();
        }
    }

    public void setBlurBackgroundAlpha(float alpha) {
        setBlurBackgroundAlpha(alpha, false);
    }

    public void setBlurBackgroundAlpha(float alpha, boolean invalidate) {
        this.mBlurBackgroundAlpha = alpha;
        if (invalidate) {
            invalidate();
        }
    }


    void bindHostDialog(Dialog dialog) {
        this.mHostDialog = dialog;
    }

    void setBlockTouch(boolean blockTouch) {
        this.mBlockTouch = blockTouch;
    }

}
