/*
 * Shows download progress as a horizontal bar scaled to 0..1000 and animates increases over 300
 * ms, while decreases and changes made while hidden are applied at once. Any running animation is
 * cancelled before each new value and when the view is detached.
 */
package com.nd.sdp.ele.android.download.ui.views.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Horizontal progress bar that moves to a new value with a short animation instead of jumping.
 */
public class SmoothProgressBar extends ProgressBar {

    /**
     * 1000 steps give tenths of a percent: a fraction of 0.4567 maps to 456.
     */
    private static final int MAX = 1000;
    private static final long DURATION = 300;

    private ValueAnimator mAnimator;

    public SmoothProgressBar(Context context) {
        this(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        setMax(MAX);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Animates to the given fraction, 0 to 1; values outside are clamped.
     */
    public void setSmoothPercent(float percent) {
        int target = (int) (Math.max(0f, Math.min(1f, percent)) * MAX);
        if (mAnimator != null) {
            // Cancelling first stops an older animation from overwriting the new value with its
            // later frames.
            mAnimator.cancel();
        }
        // A drop, such as a restart from 0, jumps at once; so does any change while the bar isn't
        // shown, where an animation would not be seen.
        if (target <= getProgress() || !isShown()) {
            setProgress(target);
            return;
        }
        mAnimator = ValueAnimator.ofInt(getProgress(), target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
