/*
 * A HorizontalScrollView that stops intercepting once a gesture has moved more vertically than
 * horizontally, can be told never to intercept, and on each ACTION_UP queues a message carrying
 * the event to a ScrollCheckHandler built around this view. The travel and last-position fields
 * are reset on ACTION_DOWN and summed on every ACTION_MOVE, so the decision depends on the whole
 * gesture so far.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.nd.sdp.imapp.fix.Hack;

public class NDHorizontalScrollView extends HorizontalScrollView {
    /**
     * Summed absolute travel on each axis since the last ACTION_DOWN.
     */
    private float deltaX;
    private float deltaY;
    private float lastX;
    private float lastY;
    private boolean canScroll = true;


    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public NDHorizontalScrollView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NDHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // With canScroll false nothing is intercepted, so children get every touch; onTouchEvent
        // still runs for events that reach this view.
        if (canScroll) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    deltaX = deltaY = 0;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newX = ev.getX();
                    float newY = ev.getY();
                    deltaX += Math.abs(newX - lastX);
                    deltaY += Math.abs(newY - lastY);
                    lastX = newX;
                    lastY = newY;
                    // 纵向滑动距离更大时不拦截
                    if (deltaY > deltaX) {
                        return false;
                    }
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Sent 1 ms later with what set to MESSAGE_WHAT and this MotionEvent as obj.
            this.handler.sendMessageDelayed(this.handler.obtainMessage(MESSAGE_WHAT, ev), 1);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 滚动结束监听
     */
    public interface OnScrollEndListener {

        /**
         * 滚动结束时，回调函数；
         *
         * @param horizontalScrollView 横向滑动的ScrollView
         * @param event                触摸事件
         */
        void onScrollEnd(View horizontalScrollView, MotionEvent event);
    }
    
    private final int MESSAGE_WHAT = -9983761;

    int scrollFlag;

    final Handler handler = new ScrollCheckHandler(this);
    OnScrollEndListener scrollEndListener;

    /*
    * 滑动结束监听
    * */
    public void setOnScrollEndListener(OnScrollEndListener scrollEndListener) {
        this.scrollEndListener = scrollEndListener;
    }
 
}
