/*
 * SwipeRefreshLayout that stops intercepting touches once a gesture turns mainly horizontal, so a
 * horizontally scrolling child keeps it. A down event records the start point and clears the flag.
 * Each move compares displacement from that point, and once horizontal wins, the flag keeps the
 * rest of the gesture away from the refresh handling until up or cancel.
 */
package com.nd.rn.common.UiCompontent;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * @description 非gridview adapterview 添加SwipeRefreshLayout 与 HorizontalScrollView出现滑动冲突
 * 只能监听垂直方向滑动事件
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;

    public VerticalSwipeRefreshLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Set once the current gesture is judged horizontal; cleared again on down, up and cancel.
     */
    private boolean mIsVpDragger;
    private float startX;
    private float startY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }

                //滑动的距离
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                //如果X轴位移大于Y轴位移，则为横向滑动，不拦截
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
