/*
 * Turns taps on page images into navigation. A tap within a margin of the left or top edge goes
 * back a page, a tap near the right or bottom edge goes forward, and any other tap is passed on as
 * a single-tap gesture. Margins are computed after the next layout pass, and each page jump is
 * first offered to NotificationService, which can veto it.
 */
package com.nd.sdp.ele.android.reader.image.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import com.nd.sdp.android.ele.large.image.view.LargeImageView;
import com.nd.sdp.ele.android.reader.core.NotificationService;

public class HackyViewPager extends ViewPager implements LargeImageView.OnViewTapListener {

    private boolean tapEnabled = true;
    private int tapPageMarginX;
    private int tapPageMarginY;
    private String mAppId;

    public HackyViewPager(Context context) {
        super(context);
        measureTapPageMargin();
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        measureTapPageMargin();
    }

    public void measureTapPageMargin() {
        // The listener removes itself after its first run, so each call measures once and uses
        // real measured sizes rather than the zero sizes present before layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                calculateTapPageMargin();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void calculateTapPageMargin() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        tapPageMarginX = convertMargin(w);
        tapPageMarginY = convertMargin(h);
    }

    private int convertMargin(int w) {
        // The margin is 100 pixels capped at a fifth of the size: a 300-pixel width gives 60, and
        // a 1080-pixel width gives 100.
        int margin = 100;
        if (margin > w / 5) {
            margin = w / 5;
        }
        return margin;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onViewTap(MotionEvent e) {
        if (tapEnabled) {
            // Horizontal edges are checked before vertical ones, so a tap in a corner is decided
            // by its x position.
            if (e.getX() < tapPageMarginX) {
                checkAndJump(getCurrentItem(), getCurrentItem() - 1);
            } else if (e.getX() > getWidth() - tapPageMarginX) {
                checkAndJump(getCurrentItem(), getCurrentItem() + 1);
            } else if (e.getY() < tapPageMarginY) {
                checkAndJump(getCurrentItem(), getCurrentItem() - 1);
            } else if (e.getY() > getHeight() - tapPageMarginY) {
                checkAndJump(getCurrentItem(), getCurrentItem() + 1);
            } else {
                NotificationService.get(mAppId).onGestureSingleTapUp(null);
            }
        }
    }

    private void checkAndJump(int before, int after) {
        // Converts to 1-based page numbers; a true result blocks the jump.
        if (!NotificationService.get(mAppId).onBeforePageChanged(before + 1, after + 1)) {
            setCurrentItem(after);
        }
    }
}
