/*
 * Turns ViewPager's horizontal paging into vertical paging. Before ViewPager sees a touch event,
 * its x and y are swapped and scaled to the view's size, so a vertical drag reads as a horizontal
 * swipe. The page transformer then cancels each page's horizontal slide and moves the page
 * vertically instead. The class also keeps a scroll state field and a saved state that holds a
 * page position.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager（商品详情：上页是概要，下页是图文详情）。页面按竖直方向排列，手势的横竖坐标互换后
 * 交给 ViewPager 处理。
 */
public class VerticalViewPager extends ViewPager {

    /** A page with its offset, in page heights, from the first page. */
    static class PageInfo2 {
        /**
         * A page's object, adapter position and offset.
         */
        Object object;
        int position;
        int offset;
    }

    private int scrollState = SCROLL_STATE_IDLE;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The transformer runs on each page while scrolling.
        setPageTransformer(true, new VerticalPageTransformer());
        // Turns off the edge glow, which would follow the horizontal axis.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private static final class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page away are hidden.
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                // Cancels ViewPager's sideways offset and slides vertically instead: at position
                // 0.5 a page moves left by half its width and down by half its height.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }

    /** The event with its x and y swapped, as the horizontal pager expects them. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps positions proportionally: on a 1080 by 1920 view, a touch at (0, 480) becomes (270,
        // 0), so movement along y becomes movement along x.
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The event is swapped for ViewPager's check and then swapped again. Swapping twice
        // restores the original coordinates, which children receive if the pager does not
        // intercept.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not swapped back, since the pager itself consumes the event.
        return super.onTouchEvent(swapXY(ev));
    }

    /** Records the scroll state (0 idle) before pages are laid out again. */
    void setScrollState(int state) {
        // Only this field is set; ViewPager's own scroll state is left as it is.
        scrollState = state;
    }

    int getScrollState() {
        return scrollState;
    }

    /** Lays the pages out again around the current one. */
    void populate() {
        if (getAdapter() != null) {
            // Setting the current page again without animation makes ViewPager place its pages
            // around it, and then a new layout pass is requested.
            setCurrentItem(getCurrentItem(), false);
        }
        requestLayout();
    }

    /** The pager's state: the current page. */
    public static class SavedState extends AbsSavedState {
        /**
         * Page index, written after the parent's state.
         */
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            // Reads in the order writeToParcel writes: the parent state first, then the position.
            super(in, loader);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new SavedStateCreator());
    }
}
