/*
 * Wraps an OverScroller so the photo view can run an inertial fling. fling starts the motion
 * inside the given bounds. The caller then polls computeScrollOffset once per frame and reads
 * getCurrX and getCurrY while it returns true. forceFinished stops a running fling, and isFinished
 * reports whether the motion has ended.
 */
package com.nd.hy.android.reader.image.widget.photoview.scrollerproxy;

import android.content.Context;
import android.widget.OverScroller;

/**
 * 基于 OverScroller 的滚动计算（用于图片惯性滑动）
 */
public class GingerScroller {

    protected final OverScroller mScroller;
    private boolean mFirstScroll = false;

    public GingerScroller(Context context) {
        mScroller = new OverScroller(context);
    }

    /**
     * 计算当前位置；第一次调用时只做一次计算就返回 true，避免刚开始的滑动被忽略
     */
    public boolean computeScrollOffset() {
        if (mFirstScroll) {
            mFirstScroll = false;
            return true;
        }
        // Advances the scroller to the current time; false means the fling is over and polling can
        // stop.
        return mScroller.computeScrollOffset();
    }

    /**
     * minX..maxX and minY..maxY bound where the fling may come to rest, and overX and overY let it
     * run that many pixels past those bounds before springing back.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                      int maxY, int overX, int overY) {
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    public void forceFinished(boolean finished) {
        mScroller.forceFinished(finished);
    }

    public boolean isFinished() {
        return mScroller.isFinished();
    }

    public int getCurrX() {
        return mScroller.getCurrX();
    }

    public int getCurrY() {
        return mScroller.getCurrY();
    }
}
