/*
 * Builds one tab per ViewPager page inside a horizontal LinearLayout, with each tab holding a
 * title TextView and a dot View. Binding a pager registers this view as its page listener. Page
 * changes and tab taps both go through setCurrentItem, which moves the pager, recolours the titles
 * and scrolls the chosen tab to the centre. Page events are then forwarded to the optional
 * external listener. Dot flags live in mDotMap by index, and the tabs are rebuilt from the adapter
 * on notifyDataSetChanged.
 */
package com.nd.sdp.android.ranking.commonView.PageIndicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 榜单标题栏：每页一个标签（取 PagerAdapter 的页标题），选中的标签高亮，标签右上角可以显示红点
 */
public class CommonTabPageIndicator extends HorizontalScrollView implements PageIndicator {

    private static final int COLOR_SELECTED = 0xFF38ADFF;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Dot flags by tab index, including indices that have no tab yet. addTab reads them, so tabs
     * built later show their dots.
     */
    private SparseBooleanArray mDotMap = new SparseBooleanArray();
    /**
     * Kept across rebuilds so notifyDataSetChanged can reselect the same tab.
     */
    private int mSelectedIndex;

    public CommonTabPageIndicator(Context context) {
        this(context, null);
    }

    public CommonTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing and does not rebuild the tabs; call
        // notifyDataSetChanged for adapter changes.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Stops the old pager from driving this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        // notifyDataSetChanged reads the adapter right away, so the pager must already have one.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // setCurrentItem cannot run before a pager is bound.
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedIndex = item;
        // If the pager's item changes, it calls onPageSelected, which re-enters this method with
        // the same item. The pager then does not notify again, because the item no longer changes.
        mViewPager.setCurrentItem(item);
        int count = mTabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTabLayout.getChildAt(i);
            boolean selected = i == item;
            child.setSelected(selected);
            // Child 0 of each tab is its title, as built by addTab.
            TextView title = (TextView) ((FrameLayout) child).getChildAt(0);
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            if (selected) {
                // Centres the tab. With a width of 360 and a tab at left 400 that is 80 wide, it
                // scrolls to 400 - 140 = 260. smoothScrollTo keeps the scroll inside the content
                // range.
                smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // All tabs are rebuilt from the adapter's current count and page titles. A null title
        // shows as an empty tab.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // Clamps the selection to the new count: a selection of 4 with 3 pages becomes 2. With 0
        // pages it becomes -1 and nothing is selected.
        if (mSelectedIndex >= count) {
            mSelectedIndex = count - 1;
        }
        if (count > 0) {
            // Math.max turns a -1 left over from an empty adapter back into 0 once pages exist
            // again.
            setCurrentItem(Math.max(mSelectedIndex, 0));
        }
        requestLayout();
    }

    private void addTab(final int index, CharSequence text) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout tab = new FrameLayout(context);
        int padding = (int) (12 * density);
        tab.setPadding(padding, 0, padding, 0);
        TextView title = new TextView(context);
        title.setText(text);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        View dot = new View(context);
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(Color.RED);
        dot.setBackgroundDrawable(dotShape);
        int dotSize = (int) (6 * density);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.RIGHT);
        dotParams.topMargin = (int) (8 * density);
        tab.addView(dot, dotParams);
        // Restores any dot flag set for this index before the tab existed.
        dot.setVisibility(mDotMap.get(index) ? View.VISIBLE : View.GONE);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap selects both the tab and the pager page.
                setCurrentItem(index);
            }
        });
        mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 按位置设置各标签是否显示红点
     */
    public void setDotMap(SparseBooleanArray map) {
        // Null clears every dot. The caller's array is kept by reference, so later setTabViewDot
        // calls write into it.
        mDotMap = map == null ? new SparseBooleanArray() : map;
        int count = mTabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            setTabViewDot(i, mDotMap.get(i));
        }
    }

    public void setTabViewDot(int index, boolean show) {
        // The flag is stored before the range check, so an index without a tab yet is remembered
        // for the next rebuild.
        mDotMap.put(index, show);
        if (index < 0 || index >= mTabLayout.getChildCount()) {
            return;
        }
        FrameLayout tab = (FrameLayout) mTabLayout.getChildAt(index);
        // Child 1 is the dot added in addTab.
        tab.getChildAt(1).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll events are only forwarded; tab state changes on selection.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs are updated before the external listener hears of the new page.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
