/*
 * Sizes a view from the screen width. The constructor reads the display size once, and the setters
 * tune the width fraction and the aspect ratio. resizeView then writes width = screen width ×
 * width ratio and height = that width ÷ aspect ratio into the view's existing layout params.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

public class PictureAdaptiveUtil {

    private Context mContext;
    private float mAspectRatio = 16f / 9f;
    private float mWidthRatio = 1f;
    private float mHeightRatio = 1f;

    /**
     * Captured once in the constructor, so a later rotation is not reflected unless a new instance
     * is made.
     */
    private int screenWidth ;
    private int screenHeight ;

    public PictureAdaptiveUtil(Context context)
    {
        mContext = context;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setAspectRatio(float ar)
    {
        mAspectRatio = ar;
    }

    public void setWidthRatio(float wr)
    {
        mWidthRatio = wr;
    }

    public void setHeightRatio(float hr)
    {
        mHeightRatio = hr;
    }

    public View resizeView(View simpleDraweeView)
    {
        // Example: a 1080 px wide screen with ratio 1 and the default 16:9 gives 1080 × 607, since
        // 607.5 is truncated. The view must already have layout params.
        float w = screenWidth * mWidthRatio;
        float h = w / mAspectRatio;
        simpleDraweeView.getLayoutParams().width = (int)w;
        simpleDraweeView.getLayoutParams().height = (int)h;
        // Setting the same params object again makes the view take up the changed sizes.
        simpleDraweeView.setLayoutParams(simpleDraweeView.getLayoutParams());
        return simpleDraweeView;
    }

    public float getmAspectRatio() {
        return mAspectRatio;
    }

    public float getmWidthRatio() {
        return mWidthRatio;
    }

    public float getmHeightRatio() {
        return mHeightRatio;
    }
}
