/*
 * Lets a swipe-refresh container give horizontal drags to its children. Each down records the
 * start point; once a move goes past the touch slop and further sideways than vertically, the
 * gesture is flagged horizontal and no longer intercepted until up or cancel. All other events go
 * to the normal SwipeRefreshLayout interception.
 */
package com.nd.sdp.android.ele.common.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.nd.sdp.imapp.fix.Hack;

/**
 * SwipeRefreshLayout that starts the refresh pull only for a mostly vertical drag, so horizontal
 * swipes inside it (pagers, banners) are not taken over.
 */
public class EuiSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * Lasts for one gesture only: cleared on every down, up and cancel.
     */
    private boolean mHorizontalDrag;

    public EuiSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public EuiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once flagged, later moves of the same gesture are not intercepted, even if they
                // turn vertical.
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Example: with a slop of 16, a move of dx 20 and dy 10 is horizontal, while dx 20
                // and dy 30 still goes to the refresh logic.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
