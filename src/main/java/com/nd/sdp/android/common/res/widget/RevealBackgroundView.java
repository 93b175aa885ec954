/*
 * Draws nothing until startFromLocation. An ObjectAnimator then grows a circle over FILL_TIME
 * through the currentRadius setter. Once the animation ends, or setToFinishedFrame is called, the
 * whole view is filled. The start point is converted from screen to view coordinates, and
 * changeState reports a state only when it differs from the current one.
 */
package com.nd.sdp.android.common.res.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Background that opens as a growing circle from a start point until it fills the view.
 * Listeners hear STATE_NOT_STARTED, STATE_FILL_STARTED and STATE_FINISHED.
 */
public class RevealBackgroundView extends View {

    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_FILL_STARTED = 1;
    public static final int STATE_FINISHED = 2;

    /**
     * Milliseconds the circle takes to reach full size.
     */
    private static final int FILL_TIME = 400;

    /**
     * Receives the state of the reveal.
     */
    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    /**
     * White by default; paints both the growing circle and the final full rectangle.
     */
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState = STATE_NOT_STARTED;
    private int mCurrentRadius;
    private int mStartX;
    private int mStartY;
    private ObjectAnimator mAnimator;
    private OnStateChangeListener mOnStateChangeListener;

    public RevealBackgroundView(Context context) {
        this(context, null);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.WHITE);
        // Boolean.FALSE unboxes to false, so nothing prints; the branch only holds a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setFillPaintColor(int color) {
        mFillPaint.setColor(color);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    /**
     * Starts the circle at the given screen point {x, y}; null starts at the top left corner.
     */
    public void startFromLocation(int[] location) {
        int[] own = new int[2];
        getLocationOnScreen(own);
        // Example: screen point (300, 500) with the view at (0, 100) gives (300, 400). An array
        // with fewer than two elements starts at the corner, like null.
        mStartX = location != null && location.length > 1 ? location[0] - own[0] : 0;
        mStartY = location != null && location.length > 1 ? location[1] - own[1] : 0;
        changeState(STATE_FILL_STARTED);
        // The property name must match setCurrentRadius and getCurrentRadius, which the animator
        // finds by reflection. maxRadius uses the current size, so the view should already be laid
        // out.
        mAnimator = ObjectAnimator.ofInt(this, "currentRadius", 0, maxRadius()).setDuration(FILL_TIME);
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after cancel. So setToFinishedFrame reaches here too,
                // and changeState then ignores the repeated STATE_FINISHED.
                changeState(STATE_FINISHED);
            }
        });
        mAnimator.start();
    }

    public void setToFinishedFrame() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        changeState(STATE_FINISHED);
    }

    public void setCurrentRadius(int radius) {
        mCurrentRadius = radius;
        invalidate();
    }

    public int getCurrentRadius() {
        return mCurrentRadius;
    }

    private int maxRadius() {
        int dx = Math.max(mStartX, getWidth() - mStartX);
        int dy = Math.max(mStartY, getHeight() - mStartY);
        // The farthest corner sets the radius: from (100, 50) in a 400x300 view, dx 300 and dy 250
        // give ceil(390.5), which is 391. Doubles keep the squares from overflowing int.
        return (int) Math.ceil(Math.sqrt(dx * (double) dx + dy * (double) dy));
    }

    private void changeState(int state) {
        // Repeating the current state neither redraws nor notifies the listener.
        if (mState == state) {
            return;
        }
        mState = state;
        invalidate();
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onStateChange(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // STATE_NOT_STARTED draws nothing, so the view stays transparent.
        if (mState == STATE_FINISHED) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mFillPaint);
        } else if (mState == STATE_FILL_STARTED) {
            canvas.drawCircle(mStartX, mStartY, mCurrentRadius, mFillPaint);
        }
    }
}
