/*
 * A horizontal drag moves the row's scroll position between 0 (closed) and the total width of the
 * menu children (fully open). onMeasure recomputes that width, onInterceptTouchEvent takes the
 * gesture from the children once the finger has moved past the touch slop, and onTouchEvent
 * scrolls while dragging and snaps when the finger lifts. The drag fields are shared by the
 * intercept and touch handlers, which must see the DOWN before any MOVE.
 */
package com.nd.ele.android.exp.wq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content, as wide as the row, and whose other children are
 * menu buttons (edit, delete) placed to its right. Swiping the row to the left reveals the menu;
 * it snaps open when more than half of the menu shows, and closed otherwise.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Horizontal distance a finger must travel before the row treats the gesture as a swipe.
     */
    private final int mTouchSlop;
    /**
     * Sum of the menu children's widths, recomputed on every measure; this is the largest scrollX
     * allowed.
     */
    private int mMenuWidth;
    private float mDownX;
    /**
     * X of the previous touch event, so each MOVE scrolls by the distance since the last one.
     */
    private float mLastX;
    /**
     * Set once a swipe is under way; it decides whether lifting the finger snaps the row.
     */
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row always takes the spec's size as its width, whatever the mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                // Menu children get an UNSPECIFIED width so they measure at their natural width.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                mMenuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // Menu buttons take the height of the content.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content fills the visible row, and the menus sit beyond its right edge until
            // scrolled in. Example: a row 1080 wide with two 200-wide menus puts them at 1080–1280
            // and 1280–1480, and mMenuWidth is 400.
            int childWidth = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
            left += childWidth;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is checked. Past the slop the row takes the gesture and
                // stops its ancestors from intercepting it for the rest of the gesture.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    // onTouchEvent's first MOVE measures from mLastX, still the down point. The
                    // distance travelled before the slop was passed is therefore applied at once.
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastX = ev.getX();
                // Returning true on DOWN makes the rest of the gesture come here when no child
                // consumed the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which opens the menu.
                float dx = mLastX - ev.getX();
                mLastX = ev.getX();
                mDragging = true;
                int x = (int) (getScrollX() + dx);
                // The scroll is clamped to [0, mMenuWidth]. Example: with mMenuWidth 400 and
                // scrollX 380, a 30 px move left gives x = 410, which is clamped to 400.
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // The row snaps open only when strictly more than half shows. With mMenuWidth
                    // 400, a scrollX of 201 opens it to 400 and a scrollX of 200 closes it to 0.
                    scrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                    mDragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Closes the menu at once, without an animation (e.g. before the row is edited or removed).
     */
    public void quickClose() {
        scrollTo(0, 0);
    }
}
