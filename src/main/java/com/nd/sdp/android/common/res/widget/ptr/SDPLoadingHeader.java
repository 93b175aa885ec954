/*
 * Shows the pull-to-refresh header: a fixed-height strip holding an NdLoading indicator that
 * reacts to PtrFrameLayout callbacks through PtrUIHandler. The indicator rests at a resource top
 * margin. When refresh begins it starts loading and a Rebound spring slides it toward the header's
 * vertical centre. On completion it shrinks to nothing and is hidden; on reset its margin is
 * cleared and it is hidden. mIsComplete ties completion to position updates, so the indicator does
 * not reappear between completion and reset.
 */
package com.nd.sdp.android.common.res.widget.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.nd.sdp.android.common.res.R;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.imapp.fix.Hack;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新头部布局。
 * <ul>
 * <li>下拉刷新效果</li>
 * <li>完成动画</li>
 * </ul>
 */
public class SDPLoadingHeader extends FrameLayout implements PtrUIHandler {
    /**
     * Static, so every header instance shares it; each constructor overwrites it from the
     * dimension resource, and onMeasure uses it as the content height.
     */
    private static int HEADER_HEIGHT = 0;
    /**
     * Resting margin of the indicator, added to the spring-driven offset on every spring update.
     */
    private final int START_TOP_MARGIN;
    private final NdLoading mNdLoading;
    /**
     * True from refresh completion until reset; while true, position changes leave the indicator
     * hidden.
     */
    private boolean mIsComplete;

    public SDPLoadingHeader(Context context) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(context, R.color.common_ptr_background));
        mNdLoading = new NdLoading(context);
        // Only horizontal centring comes from gravity; vertical placement is driven entirely by
        // topMargin.
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);

        Resources resources = context.getResources();
        HEADER_HEIGHT = resources.getDimensionPixelSize(R.dimen.common_ptr_header_height);
        START_TOP_MARGIN = resources.getDimensionPixelSize(R.dimen.common_ptr_start_top_margin);
        lp.topMargin = START_TOP_MARGIN;

        addView(mNdLoading, lp);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced EXACTLY, whatever the parent offers; for example a 120px header with
        // 10px top and bottom padding measures 140px.
        int height = HEADER_HEIGHT + getPaddingTop() + getPaddingBottom();
        final int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        // 下拉过程始终不提开始刷新动画，等到松手为止。
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // 提开始刷新UI效果
        mNdLoading.startLoading();
        // 计算动画最终值
        final int topmargin = (getHeight() - mNdLoading.getHeight()) / 2;
        // A new spring system and spring are created on every refresh start; the offset the spring
        // ends at is computed above with integer division, for example (140 - 60) / 2 = 40 for a
        // 140px header and a 60px indicator.
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        // 弹簧参数：弹性20，速度5
        spring.setSpringConfig(SpringConfig.fromBouncinessAndSpeed(20, 5));
        final ViewGroup.MarginLayoutParams lp
                = (MarginLayoutParams) mNdLoading.getLayoutParams();
        // The spring starts at the current margin as a fraction of the centred margin, so motion
        // begins where the indicator already sits; a margin of 20 against 40 gives 0.5.
        spring.setCurrentValue((float) lp.topMargin / topmargin);
        spring.addListener(new SimpleSpringListener() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                // 根据弹簧比例设置位移
                final double percent = spring.getCurrentValue();
                ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mNdLoading.getLayoutParams();
                // With a centred offset of 40, START_TOP_MARGIN 20 and spring value 0.5, the
                // margin becomes 40; at value 1 it becomes 60; the cast truncates fractions.
                layoutParams.topMargin = (int) (topmargin * percent) + START_TOP_MARGIN;
                // A changed margin only takes effect after a new layout pass.
                mNdLoading.requestLayout();
            }
        });
        // Setting the end value sets the spring moving toward 1, and the listener above receives
        // each step.
        spring.setEndValue(1);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        // Set before the shrink starts so position callbacks during closing cannot make the
        // indicator visible again.
        mIsComplete = true;
        // 提完成
        mNdLoading.animate()
                .scaleX(0)
                .scaleY(0)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Hidden first, then scale restored to 1 so the next appearance is full
                        // size.
                        mNdLoading.setVisibility(GONE);
                        mNdLoading.setScaleX(1);
                        mNdLoading.setScaleY(1);
                    }
                }).start();
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        // 重置效果
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) mNdLoading.getLayoutParams();
        // The margin goes to 0 here; the next refresh start derives its spring start fraction from
        // this value.
        lp.topMargin = 0;
        mNdLoading.requestLayout();
        mNdLoading.setVisibility(GONE);
        // Clearing lets the next pull make the indicator visible again.
        mIsComplete = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // 位移位置变化效果
        if (!mIsComplete && mNdLoading.getVisibility() == GONE) {
            // The first position change after a reset is what shows the indicator.
            mNdLoading.setVisibility(VISIBLE);
        }
    }
}
