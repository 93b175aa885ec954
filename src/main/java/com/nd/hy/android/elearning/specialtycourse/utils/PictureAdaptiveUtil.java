/*
 * Resizes a view to the screen width, with a height of nine sixteenths of that width.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a cover picture to the full screen width with the covers' 16:9 ratio.
 */
public class PictureAdaptiveUtil {

    private static final float RATIO = 9f / 16f;

    /**
     * Read once in the constructor, so a width change after construction, such as a rotation, is
     * not picked up.
     */
    private final int mScreenWidth;

    public PictureAdaptiveUtil(Context context) {
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void resizeView(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view without layout params gets new ones. For a 1080-pixel screen the height is
            // 1080 × 0.5625 = 607.5, which the cast truncates to 607.
            params = new ViewGroup.LayoutParams(mScreenWidth, (int) (mScreenWidth * RATIO));
        } else {
            params.width = mScreenWidth;
            params.height = (int) (mScreenWidth * RATIO);
        }
        view.setLayoutParams(params);
    }
}
