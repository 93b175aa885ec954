/*
 * Horizontally scrolling strip of tabs kept in step with a ViewPager. setupWithViewPager inflates
 * one tab view per item into an inner LinearLayout, turns tab clicks into page changes and
 * registers a page listener. setCurrentTab is where a selection takes effect: it marks the
 * selected view, moves the pager, scrolls the tab toward the centre and notifies the listener.
 * mCurrentTab is the state shared by the click handlers, the page listener and onDraw, which
 * paints an underline beneath the current tab.
 */
package com.nd.social.component.news.views.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.news.R;
import com.nd.social.newssdk.bean.CategoryInfo;
import com.nd.social.newssdk.bean.ClassificationInfo;

import java.util.List;

/**
 * 横向滚动的页签条：每个页签对应 ViewPager 的一页，点页签翻页，翻页时选中页签并滚到可见处
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** 页签被选中、再次被点 */
    public interface TabSelectionListener {
        void onTabSelected(View tab, int position);

        void onTabReselected(View tab, int position);
    }

    /**
     * Sole child of the scroll view; tab index equals child index, and setCurrentTab, getTabView
     * and onDraw rely on that.
     */
    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint();
    /**
     * Indicator colours used in turn by tab index; never empty, because onDraw takes an index
     * modulo its length.
     */
    private int[] mIndicatorColors = new int[]{0xFF38ADFF};
    private ViewPager mViewPager;
    private TabSelectionListener mListener;
    /**
     * -1 means nothing is selected yet, so the first setCurrentTab with a valid index is never
     * skipped as a repeat.
     */
    private int mCurrentTab = -1;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the tabs together are narrower than the view.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this is cleared, and the indicator is drawn only there.
        setWillNotDraw(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSelectedIndicatorColors(int... colors) {
        // A null or empty argument becomes a single transparent colour, which keeps the modulo in
        // onDraw from dividing by zero.
        mIndicatorColors = colors == null || colors.length == 0 ? new int[]{0} : colors;
        invalidate();
    }

    public void setOnTabSelectedListener(TabSelectionListener listener) {
        mListener = listener;
    }

    /** 按 items 建页签（栏目取名称，频道取标题），并与 pager 联动 */
    public void setupWithViewPager(ViewPager viewPager, List<?> items) {
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        // A rebuilt strip starts with no selection, so selecting the pager's current page below is
        // not mistaken for a repeat.
        mCurrentTab = -1;
        if (items != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < items.size(); i++) {
                // Inflated against mTabStrip without attaching, so its layout params fit the
                // strip; the view is added further down.
                View tab = inflater.inflate(R.layout.news_classification_tab_item, mTabStrip, false);
                TextView name = (TextView) tab.findViewById(R.id.tv_classification_tab_item_name);
                name.setText(titleOf(items.get(i)));
                final int position = i;
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on the tab already selected changes no page and only reports a
                        // reselect.
                        if (position == mCurrentTab) {
                            if (mListener != null) {
                                mListener.onTabReselected(v, position);
                            }
                        } else if (mViewPager != null && mViewPager.getCurrentItem() != position) {
                            mViewPager.setCurrentItem(position);
                        } else {
                            // With no pager, or a pager already on this page, no page event will
                            // follow, so the tab is selected directly.
                            setCurrentTab(position);
                        }
                    }
                });
                mTabStrip.addView(tab);
            }
        }
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setCurrentTab(position);
                }
            });
            // Takes over whatever page the pager already shows, so the strip and the pager agree
            // from the start.
            if (mTabStrip.getChildCount() > 0) {
                setCurrentTab(viewPager.getCurrentItem());
            }
        }
    }

    private static CharSequence titleOf(Object item) {
        if (item instanceof CategoryInfo) {
            return ((CategoryInfo) item).getName();
        }
        if (item instanceof ClassificationInfo) {
            ClassificationInfo info = (ClassificationInfo) item;
            // A null title falls back to the name.
            return info.getTitle() != null ? info.getTitle() : info.getName();
        }
        // Any other type shows its string form; a null item shows the text "null".
        return String.valueOf(item);
    }

    /** 选中第 index 个页签 */
    public void setCurrentTab(int index) {
        // Out-of-range indexes, -1 included, are ignored, as happens when the pager has more pages
        // than there are tabs.
        if (index < 0 || index >= mTabStrip.getChildCount()) {
            return;
        }
        View tab = mTabStrip.getChildAt(index);
        // Without this guard, the page event raised by setCurrentItem below would run the whole
        // selection a second time.
        if (index == mCurrentTab) {
            return;
        }
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == index);
        }
        // Set before the pager is moved, so the re-entrant call coming from onPageSelected stops
        // at the repeat check.
        mCurrentTab = index;
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
        // Centres the tab in the visible width: for left 400, tab width 100 and view width 300 the
        // scroll x is 400 - 100 = 300; a tab at left 50 would give -50, so it is clamped to 0.
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        invalidate();
        if (mListener != null) {
            mListener.onTabSelected(tab, index);
        }
    }

    public View getTabView(int index) {
        return index >= 0 && index < mTabStrip.getChildCount() ? mTabStrip.getChildAt(index) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getTabView(mCurrentTab);
        if (tab != null) {
            // Colours cycle by tab index: with two colours, tab 3 uses colours[1].
            mIndicatorPaint.setColor(mIndicatorColors[mCurrentTab % mIndicatorColors.length]);
            // The thickness is 2 dp in pixels, e.g. 6 px at density 3, and the bar sits along the
            // bottom edge.
            int thickness = (int) (2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
