/*
 * A RelativeLayout that the user can drag around inside a RelativeLayout parent by changing its
 * margins, while a short tap still reaches a click listener. Each touch event goes first to a
 * GestureDetector, and a confirmed single tap calls the stored listener. Any event the detector
 * does not consume goes to the drag logic in onTouchEvent. The first press inside a RelativeLayout
 * parent sets the drag bounds from the screen size and the view's current size, and it creates the
 * layout params that every later move reuses.
 */
package com.nd.p2pcomm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

public class DraggaLayout extends RelativeLayout {
    private final static String TAG = "DraggaLayout";

    /**
     * Created on the first press and reused for every move; while it is null, moves are ignored.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private int mLastX;
    private int mLastY;
    private int mScreenX;
    private int mScreenY;
    private GestureDetector mGestureTor;
    private int maxY;
    private int minY;
    private int minX;
    private int maxX;
    /**
     * Kept here instead of being passed to the base class, so only a confirmed single tap fires
     * it, not the end of a drag.
     */
    private View.OnClickListener clickListener;
    private Context mContext;



    public DraggaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DraggaLayout(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(final Context context) {
        this.mContext = context;
        mGestureTor = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(DraggaLayout.this);
                    return true;
                }
                return false;
            }
        });
        // Screen size in pixels, read once; it sets the far edges of the drag bounds.
        mScreenX = context.getResources().getDisplayMetrics().widthPixels;
        mScreenY = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A true result means the detector consumed the event, so the view is not moved.
        boolean isGesture = mGestureTor.onTouchEvent(event);
        if (!isGesture) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    DebugUtils.logd(TAG, "  " + maxX + "  " + maxY + "  " + getWidth() + "   " + getHeight());
                    mLastX = x;
                    mLastY = y;
                    if (layoutParams == null) {
                        if (getParent() != null && getParent() instanceof RelativeLayout) {
                            // Dragging is bounded by the screen size
                            minX = 0;
                            minY = 0;
                            // Bounds example: a 1080 pixel wide screen and a 200 pixel wide view
                            // give maxX 880, so the left margin stays within 0..880.
                            maxX = mScreenX - getWidth();
                            maxY = mScreenY - getHeight();
                            // New params start with zero margins, so the first move measures from
                            // the parent's top-left corner rather than from where the view was
                            // placed before.
                            layoutParams = new RelativeLayout.LayoutParams(getWidth(), getHeight());
                        }
                    }
                    // Returning true claims the gesture so that later move events arrive; the last
                    // position was already recorded above.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (layoutParams == null)
                        break;
                    // Delta example: a pointer moving from rawX 300 to 310 adds 10 to leftMargin
                    // before clamping.
                    int dx = x - mLastX;
                    int dy = y - mLastY;
                    int left = layoutParams.leftMargin + dx;
                    int top = layoutParams.topMargin + dy;
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    // The clamp keeps the view on screen: a left of -15 becomes minX 0, and 900
                    // becomes maxX 880 in the example above.
                    layoutParams.leftMargin = Math.max(minX, Math.min(layoutParams.leftMargin, maxX));
                    layoutParams.topMargin = Math.max(minY, Math.min(layoutParams.topMargin, maxY));
                    DebugUtils.logd(TAG, "1  " + layoutParams.leftMargin + "  " + layoutParams.topMargin);
                    setLayoutParams(layoutParams);
                    break;
                default:
                    break;
            }
            // Recorded after each event so the next move measures its delta from this one.
            mLastX = x;
            mLastY = y;

            return super.onTouchEvent(event);
        }else
            return true;
    }
}
