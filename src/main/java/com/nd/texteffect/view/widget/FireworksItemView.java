/*
 * Plays an endless loop of firework bursts, each followed by a rising-rocket clip, in a vertical
 * layout. The burst image sits above the rocket image. startAnimation posts the first burst after
 * a random delay. When a burst ends, its listener picks a new random burst drawable, hides the
 * burst view, overlaps the rocket by half the burst height and plays the rocket. When the rocket
 * ends, the next burst plays. stopAnimation cancels pending posts on this view and its two image
 * views, and setBackgroundFireworks shows a still image instead.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;

import java.util.Random;

/**
 * 烟花动画自定义View
 */
public class FireworksItemView extends LinearLayout {
    private FrameAnimationImageView mIvFirework;
    private FrameAnimationImageView mIvRise;
    public AnimationDrawable mFireworksAnimationDrawables[];
    /**
     * This is played by mIvRise between bursts.
     */
    private AnimationDrawable mRiseAnimationDrawable; // 火箭飞舞帧动画
    private FrameAnimationImageView.OnFrameAnimationListener mRiseListener, mFireworksListener;
    private Random mRandom; // 随机数对象
    /**
     * This is the burst drawable for the next cycle; the burst listener replaces it and the rocket
     * listener plays it.
     */
    private AnimationDrawable mRandomFireworkDrawable; // 随机烟花帧动画
    private Handler mHandler;

    public FireworksItemView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FireworksItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FireworksItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mHandler = new Handler();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mIvFirework = new FrameAnimationImageView(getContext());
        mIvRise = new FrameAnimationImageView(getContext());
        // The burst view is added before the rocket view, so the burst sits above it; the negative
        // top margin set later pulls the rocket up into the burst.
        addView(mIvFirework);
        addView(mIvRise);
        // 火箭动画结束监听
        mRiseListener = new FrameAnimationImageView.OnFrameAnimationListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onEnd() {
                // The delay does not hold back the burst, which starts at once; it only adds a
                // pause before its onEnd fires.
                mIvFirework.setVisibility(VISIBLE);
                // 开始烟花动画
                mIvFirework.loadAnimation(mRandomFireworkDrawable, mFireworksListener, getRandomDelay());
            }

            @Override
            public void onStart() {

            }
        };

        // 烟花动画结束监听
        mFireworksListener = new FrameAnimationImageView.OnFrameAnimationListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onEnd() {
                // A new burst drawable is picked here, and then its frame 18 is shown. Each burst
                // drawable therefore needs at least 19 frames.
                getRandomRes();
                mIvFirework.setImageDrawable(mRandomFireworkDrawable.getFrame(18));
                mIvFirework.setVisibility(INVISIBLE);
                requestLayout();
                // The margin is half the burst view's measured height upward. For example, a 300
                // px burst lifts the rocket by 150 px.
                ViewGroup.LayoutParams layoutParams = mIvRise.getLayoutParams();
                ((LayoutParams) layoutParams).topMargin = -mIvFirework.getMeasuredHeight() / 2;

                mIvRise.setLayoutParams(layoutParams);
                // 开始火箭动画
                mIvRise.loadAnimation(mRiseAnimationDrawable, mRiseListener);
            }

            @Override
            public void onStart() {
            }
        };
        mRandom = new Random();
        mRiseAnimationDrawable = (AnimationDrawable) getResources().getDrawable(
                R.drawable.effecttext_animationlist_fireworks_rise);
        mFireworksAnimationDrawables = new AnimationDrawable[] {
                (AnimationDrawable) getResources().getDrawable(R.drawable.effecttext_animationlist_fireworks_blue),
                (AnimationDrawable) getResources().getDrawable(R.drawable.effecttext_animationlist_fireworks_pink),
                (AnimationDrawable) getResources().getDrawable(R.drawable.effecttext_animationlist_fireworks_yellow) };
    }

    private void getRandomRes() {
        mRandomFireworkDrawable = mFireworksAnimationDrawables[mRandom.nextInt(mFireworksAnimationDrawables.length)];
    }

    private int getRandomDelay() {
        // This returns one of 0, 300, 600 or 900 ms.
        return mRandom.nextInt(4) * 300;
    }

    /**
     * 开始块状烟花动画
     */
    public void startAnimation() {
        mIvRise.setVisibility(VISIBLE);
        mIvFirework.setImageDrawable(null);

        if (mHandler == null) {
            mHandler = new Handler();
        }
        // The handler is recreated here because stopAnimation nulls it.
        mHandler.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (mRandomFireworkDrawable == null) {
                    getRandomRes();
                }
                // This starts the loop. The burst listener then drives every later rocket and
                // burst.
                mIvFirework.loadAnimation(mRandomFireworkDrawable, mFireworksListener, getRandomDelay());
            }
        }, getRandomDelay());

    }

    /**
     * 停止烟花效果
     */
    public void stopAnimation() {
        mIvRise.stopAnimation();
        mIvFirework.stopAnimation();
        mIvFirework.setVisibility(VISIBLE);
        mIvRise.setVisibility(INVISIBLE);
        if (mHandler != null) {
            // This drops the pending first burst. Together with the two image views' stopAnimation
            // calls, it ends the loop.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * 设置固定烟花
     *
     * @param bgDrawable 固定显示的烟花图片
     */
    public void setBackgroundFireworks(Drawable bgDrawable) {
        // The image is set after stopping, because stopAnimation clears the burst view's drawable.
        stopAnimation();
        mIvFirework.setImageDrawable(bgDrawable);
    }

}
