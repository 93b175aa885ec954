/*
 * Maps animation progress to a decaying sine wave around 1, starting at 0 and overshooting before
 * settling near 1.
 */
package com.nd.android.u.tast.lottery.view;

import android.view.animation.LinearInterpolator;

/**
 * 减小线性变动插值器类
 *
 */
public class SmallerFluctuationsInterpolator extends LinearInterpolator{
    
    private float factor = 0.13f;   // 因子，控制减小的波动偏移值

    @Override
    public float getInterpolation(float input) {
		return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
