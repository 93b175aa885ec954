/*
 * A ScrollView whose measured height is capped at half the display height from the context's
 * DisplayMetrics; anything shorter measures as usual.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

import com.nd.sdp.imapp.fix.Hack;

public class MaxHeightScrollView extends ScrollView {

    public MaxHeightScrollView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 最大高度为屏幕高度的一半
        int maxScrollHeight = getScreenHeight(getContext()) / 2;
        // Only the size is tested, so an EXACTLY spec above the cap also turns into AT_MOST, and
        // an UNSPECIFIED spec of size 0 passes uncapped. E.g. with heightPixels 1920 the cap is
        // 960: a 1200 spec becomes AT_MOST 960, an 800 spec is kept.
        if (heightSize > maxScrollHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxScrollHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
