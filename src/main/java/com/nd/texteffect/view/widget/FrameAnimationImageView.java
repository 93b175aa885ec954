/*
 * Plays an AnimationDrawable in an ImageView and reports its end to a listener. The total frame
 * duration, plus an optional extra delay, is posted as one timed callback. loadAnimation starts
 * the drawable at once, calls onStart, and posts onEnd after the summed time. stopAnimation stops
 * the drawable, clears the image and removes pending posts. A listener is needed for any timing:
 * with a null listener nothing is posted.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 类似于AnimationDrawable的ImageView,提供了设置播放完成的监听器.
 */
public class FrameAnimationImageView extends ImageView {

    /**
     * The end callback checks this, so a stop that clears this flag suppresses onEnd.
     */
    private boolean mIsPlaying;
    private Handler mHandler;

    public FrameAnimationImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadAnimation(final AnimationDrawable animationDrawable, final OnFrameAnimationListener listener) {
        setImageDrawable(animationDrawable);
        animationDrawable.start();
        mIsPlaying = true;
        if (listener != null) {
            listener.onStart();

            int durationTime = 0;
            // The end time is the sum of each frame's duration. For example, 20 frames of 50 ms
            // give 1000 ms.
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                durationTime += animationDrawable.getDuration(i);
            }
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // The end time is measured from the start, not from the animation's actual
                    // last frame, so it can drift if the drawable is restarted elsewhere.
                    if (listener != null && mIsPlaying) {
                        listener.onEnd();
                    }
                }
            }, durationTime);
        }
    }

    public void loadAnimation(final AnimationDrawable animationDrawable, final OnFrameAnimationListener listener, int delay) {
        setImageDrawable(animationDrawable);
        animationDrawable.start();
        mIsPlaying = true;
        if (listener != null) {
            listener.onStart();

            int durationTime = 0;
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                durationTime += animationDrawable.getDuration(i);
            }
            // The delay only postpones onEnd and the animation still starts now. For example, 1000
            // ms of frames plus a delay of 300 gives onEnd at 1300 ms.
            durationTime += delay;
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    if (listener != null && mIsPlaying) {
                        listener.onEnd();
                    }
                }
            }, durationTime);
        }
    }

    public void stopAnimation() {
        Drawable animationDrawable = getDrawable();
        if (animationDrawable != null && animationDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) animationDrawable).stop();
            // The flag is cleared only when the current drawable is an AnimationDrawable; removing
            // the handler's posts below also cancels any pending onEnd.
            mIsPlaying = false;
        }
        setImageDrawable(null);
        if (mHandler != null) {
            // Dropping the handler means the next loadAnimation creates a fresh one.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public interface OnFrameAnimationListener {

        void onStart();

        void onEnd();
    }
}
