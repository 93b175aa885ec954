// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), not the original library.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose top (last) child can be swiped to the left to reveal the child below it (the first
 * child), for example a delete button.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private ShowMode mShowMode = ShowMode.PullOut;
    private float mDownX;
    private float mDownOffset;
    private boolean mDragging;
    private boolean mOpen;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        applyOffset(getOffset());
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mListeners.remove(listener);
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View bottom() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int maxOffset() {
        View bottom = bottom();
        return bottom == null ? 0 : bottom.getWidth();
    }

    private float getOffset() {
        View surface = surface();
        return surface == null ? 0 : -surface.getTranslationX();
    }

    private void applyOffset(float offset) {
        View surface = surface();
        if (surface == null) {
            return;
        }
        float clamped = Math.max(0, Math.min(offset, maxOffset()));
        surface.setTranslationX(-clamped);
        View bottom = bottom();
        if (bottom != null) {
            bottom.setTranslationX(mShowMode == ShowMode.PullOut ? maxOffset() - clamped : 0);
        }
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onUpdate(this, (int) -clamped, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = bottom();
        if (bottomView != null) {
            int width = bottomView.getMeasuredWidth();
            bottomView.layout(right - left - width, bottomView.getTop(), right - left, bottomView.getBottom());
        }
        applyOffset(mOpen ? maxOffset() : 0);
    }

    public void open() {
        if (!mOpen) {
            for (SwipeListener listener : new ArrayList<>(mListeners)) {
                listener.onStartOpen(this);
            }
        }
        // The surface jumps to the open offset at once in this stub, while the library's open()
        // animates it by default; close() below jumps the same way.
        applyOffset(maxOffset());
        mOpen = true;
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onOpen(this);
        }
    }

    public void close() {
        if (mOpen) {
            for (SwipeListener listener : new ArrayList<>(mListeners)) {
                listener.onStartClose(this);
            }
        }
        applyOffset(0);
        mOpen = false;
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onClose(this);
        }
    }

    public boolean isOpen() {
        return mOpen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownOffset = getOffset();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownOffset = getOffset();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    for (SwipeListener listener : new ArrayList<>(mListeners)) {
                        if (mOpen) {
                            listener.onStartClose(this);
                        } else {
                            listener.onStartOpen(this);
                        }
                    }
                }
                if (mDragging) {
                    // Only a leftward drag of the surface is handled here; the library also
                    // supports the other edges through its drag-edge setting.
                    applyOffset(mDownOffset + (mDownX - event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    for (SwipeListener listener : new ArrayList<>(mListeners)) {
                        // This stub always reports 0, 0 velocities and then picks open or closed
                        // only by whether more than half the bottom view shows, while the library
                        // passes the measured fling velocities and lets them sway that choice.
                        listener.onHandRelease(this, 0, 0);
                    }
                    if (getOffset() > maxOffset() / 2f) {
                        open();
                    } else {
                        close();
                    }
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
