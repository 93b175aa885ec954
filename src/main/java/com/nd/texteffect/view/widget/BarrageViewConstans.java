/*
 * Holds the shared size and colour tables for barrage items. The sizes come from dimension
 * resources, and the colours and rate tables are fixed literals. Each BarrageItem builds its own
 * instance from the application context.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.Color;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;

public class BarrageViewConstans {
    /** 默认字体大小 */
    public int mMinTextSize;
    public int mMaxTextSize;
    public int[] mTextSizes;
    /** 弹幕默认字颜色 */
    public int[] mColors;
    public int[] mColorsWithoutBg;
    /**
     * This is the same literal as the last entry of mColors. BarrageItem compares the text colour
     * with it to decide when the stroke must come from mColorsWithoutBg.
     */
    public int mBarrageBackgroundColor = Color.parseColor("#62c5ff");
    public BarrageViewConstans(Context context) {
        mMaxTextSize = context.getResources().getDimensionPixelSize(R.dimen.fontsize10);
        mMinTextSize = context.getResources().getDimensionPixelSize(R.dimen.fontsize8);

        // The sizes are in pixels, so they scale with screen density. BarrageItem re-rolls indices
        // 0 and 1 once, making them less likely.
        mTextSizes = new int[] { context.getResources().getDimensionPixelSize(R.dimen.fontsize8),
                context.getResources().getDimensionPixelSize(R.dimen.fontsize6),
                context.getResources().getDimensionPixelSize(R.dimen.fontsize10),
                context.getResources().getDimensionPixelSize(R.dimen.fontsize5),
                context.getResources().getDimensionPixelSize(R.dimen.fontsize9),
                context.getResources().getDimensionPixelSize(R.dimen.fontsize4)
        };
        mColors = new int[] { Color.parseColor("#8a45ff"),
                Color.parseColor("#ffd400"),
                Color.parseColor("#ff5387"),
                Color.parseColor("#62c5ff")
        };
        // This holds the entries of mColors except the background colour, so a stroke picked from
        // it never matches the background.
        mColorsWithoutBg = new int[] { Color.parseColor("#8a45ff"),
                Color.parseColor("#ffd400"),
                Color.parseColor("#ff5387")
        };
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 每一个弹幕在对应的行中最小间距 */
    public double[] mMarginsRateForPre = {
            0.4,
            0.14,
            0.12,
            0.7,
            0.15,
            0.75
    };
    /** 弹幕可选的滚动速度 */
    public double[] mItemSpeedFactory = {
            0.3,

            0.35,

            0.4,

            0.45,

            0.5,

            0.55,

            0.6
    };
}
