/*
 * One signed value, mOffset, carries all pull state. Touch handling changes it, setRefreshing and
 * setLoadingMore pin it to the header or footer height, and onLayout places every child from it
 * after each requestLayout. onInterceptTouchEvent decides whether a vertical drag belongs to this
 * layout, and onTouchEvent turns finger movement into offset. On release the layout either starts
 * a refresh or load, or snaps back to zero. While refreshing or loading, all touches go to the
 * target until the owner turns that state off.
 */
package com.nd.sdp.android.ele.swipe.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.nd.sdp.android.ele.swipe.R;
import com.nd.sdp.android.ele.swipe.event.OnLoadMoreListener;
import com.nd.sdp.android.ele.swipe.event.OnRefreshListener;
import com.nd.sdp.android.ele.swipe.event.SwipeLoadMoreTrigger;
import com.nd.sdp.android.ele.swipe.event.SwipeRefreshTrigger;
import com.nd.sdp.android.ele.swipe.event.SwipeTrigger;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Pull-to-refresh and pull-to-load-more container. It holds a refresh header above the target
 * view and a load-more footer below it; dragging the target down at its top (or up at its end)
 * pulls the header (footer) into view, and releasing past the view's height starts the refresh
 * (load more). Header and footer that implement SwipeTrigger / SwipeRefreshTrigger /
 * SwipeLoadMoreTrigger follow the gesture.
 *
 * <p>Style 0 slides the target with the header (classic), any other style keeps the target in
 * place and draws the header above it (google style).</p>
 */
public class SwipeLayout extends ViewGroup {

    /**
     * The offset moves half as far as the finger, so a 100 px drag pulls the header 50 px.
     */
    private static final float DRAG_RATIO = 0.5f;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * Both styles default to 1, so by default the target stays put and the header or footer slides
     * over it.
     */
    private int mHeaderStyle = 1;
    private int mFooterStyle = 1;

    /**
     * Positive while the header is pulled in, negative while the footer is.
     */
    private int mOffset;
    /**
     * Finger position already turned into offset; it advances by the distance consumed, not to the
     * raw event position.
     */
    private float mLastY;
    private float mDownY;
    /**
     * True once this layout has claimed the gesture; from then on onTouchEvent handles the moves.
     */
    private boolean mDragging;
    private final int mTouchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A layout from XML names its target with the id esv_swipe_target.
        if (mTargetView == null) {
            mTargetView = findViewById(R.id.esv_swipe_target);
        }
    }

    public void setRefreshHeaderView(View view) {
        replaceChild(mHeaderView, view);
        mHeaderView = view;
    }

    public void setLoadMoreFooterView(View view) {
        replaceChild(mFooterView, view);
        mFooterView = view;
    }

    /**
     * The view whose scrolling decides when pulling starts; it is added when it is not a child
     * yet.
     */
    public void setTargetView(View view) {
        if (view != null && view.getParent() == null) {
            addView(view);
        }
        mTargetView = view;
    }

    public View getTargetView() {
        return mTargetView;
    }

    /**
     * The old view is removed only if it is still this layout's child and differs from the new
     * one; a new view that already has a parent is stored but not added.
     */
    private void replaceChild(View old, View view) {
        if (old != null && old != view && old.getParent() == this) {
            removeView(old);
        }
        if (view != null && view.getParent() == null) {
            addView(view);
        }
    }

    public void setRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public OnLoadMoreListener getLoadMoreListener() {
        return mLoadMoreListener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        // A GONE footer is skipped by both onMeasure and onLayout, so it takes no room.
        if (mFooterView != null) {
            mFooterView.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    public void setHeaderSwipeStyle(int style) {
        // A new layout pass is needed because onLayout reads the style to decide whether the
        // target slides.
        mHeaderStyle = style;
        requestLayout();
    }

    public void setFooterSwipeStyle(int style) {
        mFooterStyle = style;
        requestLayout();
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * Shows or hides the refreshing header; turning it on calls the refresh listener.
     */
    public void setRefreshing(boolean refreshing) {
        // Repeated calls are ignored, so listeners are not notified twice for the same state.
        if (refreshing == mRefreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (refreshing) {
            // Pins the offset to the header's measured height so onLayout shows it fully; before
            // the first measure that height is 0 and the header stays hidden.
            mOffset = headerHeight();
            // Trigger callbacks run in this order: onPrepare, onRelease, onRefresh, then the
            // listener.
            notifyTrigger(mHeaderView, true);
            if (mHeaderView instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) mHeaderView).onRefresh();
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else {
            // The trigger gets onComplete and then onReset before the offset returns to zero and
            // the header is laid out of sight.
            complete(mHeaderView);
            mOffset = 0;
        }
        requestLayout();
    }

    /**
     * Shows or hides the loading footer; turning it on calls the load-more listener.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == mLoadingMore) {
            return;
        }
        mLoadingMore = loadingMore;
        if (loadingMore) {
            mOffset = -footerHeight();
            notifyTrigger(mFooterView, true);
            if (mFooterView instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else {
            complete(mFooterView);
            mOffset = 0;
        }
        requestLayout();
    }

    private void notifyTrigger(View view, boolean release) {
        if (view instanceof SwipeTrigger) {
            SwipeTrigger trigger = (SwipeTrigger) view;
            trigger.onPrepare();
            if (release) {
                trigger.onRelease();
            }
        }
    }

    private void complete(View view) {
        if (view instanceof SwipeTrigger) {
            ((SwipeTrigger) view).onComplete();
            ((SwipeTrigger) view).onReset();
        }
    }

    private int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private int footerHeight() {
        return mFooterView == null ? 0 : mFooterView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mTargetView) {
                // The target exactly fills the padded area; header and footer are measured with
                // this layout's own specs and keep their natural height.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        // The target moves only when the side being pulled uses style 0.
        boolean slideTarget = (mOffset > 0 && mHeaderStyle == 0) || (mOffset < 0 && mFooterStyle == 0);
        int targetTop = top + (slideTarget ? mOffset : 0);
        if (mTargetView != null && mTargetView.getVisibility() != GONE) {
            mTargetView.layout(left, targetTop, left + mTargetView.getMeasuredWidth(),
                    targetTop + mTargetView.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            // The header's bottom edge sits mOffset below the top. With a 120 px header and
            // mOffset 60 it spans top-60 to top+60, half in view; with mOffset at or below zero it
            // lies wholly above the top.
            int headerBottom = top + Math.max(0, mOffset);
            mHeaderView.layout(left, headerBottom - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), headerBottom);
            // Kept last in drawing order so that, in style 1, the header is drawn over the target.
            mHeaderView.bringToFront();
        }
        if (mFooterView != null && mFooterView.getVisibility() != GONE) {
            // Mirrors the header: mOffset -60 raises the footer's top to 60 px above the bottom,
            // and a non-negative offset leaves it just below.
            int footerTop = bottom + Math.min(0, mOffset);
            mFooterView.layout(left, footerTop, left + mFooterView.getMeasuredWidth(),
                    footerTop + mFooterView.getMeasuredHeight());
        }
    }

    private boolean canTargetScrollUp() {
        // Direction -1 asks whether content remains above; false means the target is at its top,
        // so a downward pull may start.
        return mTargetView != null && ViewCompat.canScrollVertically(mTargetView, -1);
    }

    private boolean canTargetScrollDown() {
        return mTargetView != null && ViewCompat.canScrollVertically(mTargetView, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh or load nothing is intercepted, so the target keeps scrolling normally.
        if (!isEnabled() || mRefreshing || mLoadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A pull starts only past the slop: downward when the target is at its top, upward
                // when it is at its end, and only if that side is enabled and has a view.
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mRefreshEnabled && mHeaderView != null && !canTargetScrollUp()) {
                        mDragging = true;
                        notifyTrigger(mHeaderView, false);
                    } else if (dy < 0 && mLoadMoreEnabled && mFooterView != null && !canTargetScrollDown()) {
                        mDragging = true;
                        notifyTrigger(mFooterView, false);
                    }
                    // Resetting mLastY here makes the offset start from zero at the claim instead
                    // of jumping by the slop distance.
                    mLastY = ev.getY();
                }
                break;
            default:
                // Any other action, up and cancel included, ends a possible claim.
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The truncation leftover carries over: a 5 px move gives delta 2, mLastY advances
                // 4, and the remaining 1 px counts in the next move.
                int delta = (int) ((event.getY() - mLastY) * DRAG_RATIO);
                mOffset += delta;
                mLastY += delta / DRAG_RATIO;
                // Pulling toward a side that is disabled, or whose target can scroll again, drops
                // the offset back to zero.
                if (mOffset > 0 && (!mRefreshEnabled || canTargetScrollUp())
                        || mOffset < 0 && (!mLoadMoreEnabled || canTargetScrollDown())) {
                    mOffset = 0;
                }
                // At zero the header is the one told; onMove gets the pulled distance and whether
                // it has reached the full height.
                View moving = mOffset >= 0 ? mHeaderView : mFooterView;
                if (moving instanceof SwipeTrigger) {
                    int limit = mOffset >= 0 ? headerHeight() : footerHeight();
                    ((SwipeTrigger) moving).onMove(Math.abs(mOffset), Math.abs(mOffset) >= limit, false);
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Cancel counts as release. With a 120 px header, letting go at 150 starts a
                // refresh, which then pins the offset to exactly 120, while letting go at 100
                // snaps back to zero. A zero height never triggers.
                if (mOffset > 0 && mOffset >= headerHeight() && headerHeight() > 0) {
                    mOffset = 0;
                    setRefreshing(true);
                } else if (mOffset < 0 && -mOffset >= footerHeight() && footerHeight() > 0) {
                    mOffset = 0;
                    setLoadingMore(true);
                } else {
                    // On a short pull the trigger still gets onComplete and onReset, though
                    // nothing was started.
                    complete(mOffset >= 0 ? mHeaderView : mFooterView);
                    mOffset = 0;
                    requestLayout();
                }
                return true;
            default:
                return true;
        }
    }
}
