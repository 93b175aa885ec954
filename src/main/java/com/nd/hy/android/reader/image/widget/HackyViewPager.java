/*
 * A ViewPager for image pages that turns taps near the edges into page turns and passes other taps
 * on as single-tap notifications. The tap zones are measured once after layout. ImagePageView
 * forwards taps to onViewTap, which picks previous, next or centre; jump then checks bounds and
 * lets the reader's NotificationService veto the change. The touch intercept swallows
 * IllegalArgumentException and reports the event as unhandled.
 */
package com.nd.hy.android.reader.image.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import com.nd.hy.android.reader.core.NotificationService;

/**
 * 图片页的 ViewPager：点击左（上）边缘翻到上一页，右（下）边缘翻到下一页，中间为单击；
 * 忽略缩放手势引起的触摸异常。
 */
public class HackyViewPager extends ViewPager {

    /**
     * Used as the upper bound of each tap zone, in pixels.
     */
    private static final int MIN_MARGIN = 100;

    /**
     * Both are 0 until the first layout pass after measureTapPageMargin has run.
     */
    private int mTapPageMarginX;
    private int mTapPageMarginY;
    private String mAppId;

    public HackyViewPager(Context context) {
        super(context);
        measureTapPageMargin();
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        measureTapPageMargin();
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    /**
     * 在下一次布局后重新计算翻页区域（边长的五分之一，至多 100 像素）
     */
    public void measureTapPageMargin() {
        // The listener removes itself after its first run, so each call measures once; calling it
        // again sets up a new measurement for the next layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTapPageMarginX = margin(getMeasuredWidth());
                mTapPageMarginY = margin(getMeasuredHeight());
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private static int margin(int side) {
        // One fifth of the side, capped at 100: a width of 1080 gives 100, and a width of 400
        // gives 80.
        return Math.min(MIN_MARGIN, side / 5);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * 页面上的单击（由页面视图转来）
     */
    public void onViewTap(float x, float y) {
        // The left or top zone is tested first, so a tap in the top-right corner goes back a page.
        // With 100-pixel zones on a 1080 by 1920 view, x 50 goes back, x 1000 goes forward, and x
        // 540 with y 900 is a centre tap.
        if (x < mTapPageMarginX || y < mTapPageMarginY) {
            jump(getCurrentItem(), getCurrentItem() - 1);
        } else if (x > getWidth() - mTapPageMarginX || y > getHeight() - mTapPageMarginY) {
            jump(getCurrentItem(), getCurrentItem() + 1);
        } else if (mAppId != null) {
            NotificationService.get(mAppId).onGestureSingleTapUp(null);
        }
    }

    private void jump(int before, int after) {
        // Stops silently before page 0, past the last page, or when no adapter is set.
        if (after < 0 || getAdapter() == null || after >= getAdapter().getCount()) {
            return;
        }
        // Page numbers sent to listeners are 1-based, and a true result from onBeforePageChanged
        // keeps the current page. Without an app id the page always changes.
        if (mAppId == null || !NotificationService.get(mAppId).onBeforePageChanged(before + 1, after + 1)) {
            setCurrentItem(after);
        }
    }
}
