/*
 * Shows one tab per page of a ViewPager in a horizontally scrolling strip and keeps the tabs and
 * the pager in step. setViewPager builds the tabs from the pager's adapter and registers
 * InternalViewPagerListener. From then on, pager scroll events move the TabStrip's underline and
 * scroll this view, and a click on a tab sets the pager's current item. The listener writes the
 * strip's selected position and offset, and TabStrip.onDraw reads them. setCustomTabView only
 * takes effect on tabs built after it, so call it before setViewPager or adjustTabWidth.
 */
package com.nd.sdp.android.mutual.frame.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, with the selected tab underlined; it scrolls so that
 * the selected tab stays in view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The only child of this scroll view; it holds the tab views and draws the underline itself.
     */
    private final TabStrip mTabStrip;
    /**
     * 0 means no custom layout, and populateTabStrip then builds plain padded TextViews.
     */
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private ViewPager mViewPager;
    /**
     * Gets every pager callback after this view has handled it; null means none.
     */
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width, so that tabs given weight 1 in
        // adjustTabWidth can fill it.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each tab is inflated from the layout and its title set on the text view of the id.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first color is used; an empty call falls back to black.
        mTabStrip.mIndicatorColor = colors.length > 0 ? colors[0] : Color.BLACK;
        mTabStrip.invalidate();
    }

    public void setCustomIndicatorHeight(int height) {
        mTabStrip.mIndicatorHeight = height;
        mTabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears the old tabs first, so a second call does not append a second set.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    /**
     * Rebuilds the tabs from the pager's adapter and, when they are narrower than the view, spreads
     * them over its width.
     */
    public void adjustTabWidth() {
        if (mViewPager == null) {
            return;
        }
        mTabStrip.removeAllViews();
        populateTabStrip();
        // Posted so the loop runs after layout; before that each tab's getWidth() is still 0 and
        // the total would always look too small.
        post(new Runnable() {
            @Override
            public void run() {
                int count = mTabStrip.getChildCount();
                if (count == 0) {
                    return;
                }
                int total = 0;
                for (int i = 0; i < count; i++) {
                    total += mTabStrip.getChildAt(i).getWidth();
                }
                // Example: tabs 100, 120 and 80 wide total 300 in a 720-wide view, so each gets
                // width 0 and weight 1 and becomes 240 wide. When the total reaches the view's
                // width, the tabs keep their natural widths and the view scrolls instead.
                if (total < getWidth()) {
                    for (int i = 0; i < count; i++) {
                        View tab = mTabStrip.getChildAt(i);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                        lp.width = 0;
                        lp.weight = 1;
                        tab.setLayoutParams(lp);
                    }
                }
            }
        });
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            // With a custom layout, findViewById may find no TextView; the title is then skipped
            // and the tab still works as a click target.
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                titleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                // 12dp converted to pixels, e.g. 24 px at density 2.
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                titleView.setPadding(padding, padding, padding, padding);
                tabView = titleView;
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tabView);
        }
        // Marks the pager's current page as selected so a selector on the tab views can style it
        // right after building.
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = mTabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centres the tab, shifted by the fraction of a drag toward the next tab. Example: left
        // 300, width 100, view width 400, offset 0.5 gives 300 + 50 - 150 = 200. Negative targets
        // are clamped to 0 here, and HorizontalScrollView clamps the right end itself.
        int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called on each frame of a drag; position is the page on the left and positionOffset
            // runs from 0 to 1 toward the next page.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            // Resets the offset so the underline snaps under the newly selected tab, even when the
            // selection came from a tab click.
            mTabStrip.onViewPagerPageChanged(position, 0f);
            scrollToTab(position, 0f);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * A horizontal LinearLayout of the tab views that draws the selection underline along its
     * bottom edge.
     */
    private static class TabStrip extends LinearLayout {

        private final Paint mPaint = new Paint();
        private int mIndicatorColor = Color.BLACK;
        private int mIndicatorHeight;
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the underline is never drawn.
            setWillNotDraw(false);
            // Default thickness is 2dp, which setCustomIndicatorHeight overrides in pixels.
            mIndicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Guards against a position left over from before the tabs were rebuilt with fewer
            // pages.
            if (getChildCount() == 0 || mSelectedPosition >= getChildCount()) {
                return;
            }
            View selected = getChildAt(mSelectedPosition);
            int left = selected.getLeft();
            int right = selected.getRight();
            // Interpolates toward the next tab. Example: current left 0 and right 100, next left
            // 100 and right 250, offset 0.4 gives left 40 and right 160.
            if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
                View next = getChildAt(mSelectedPosition + 1);
                left = (int) (mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right);
            }
            mPaint.setColor(mIndicatorColor);
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
        }
    }
}
