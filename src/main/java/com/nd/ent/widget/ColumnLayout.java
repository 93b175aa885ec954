/*
 * Lays out a bar chart from one ColumnAxes scale and one ColumnItem per ColumnData. The scale is
 * added in the constructor and kept for the view's lifetime. setupColumns replaces all the bars,
 * and changeColumn updates one in place. Measuring sizes the scale and the wrap-content bars, then
 * takes the larger of each dimension. Layout spreads the bars evenly along the scale's line length
 * and shifts the scale vertically so its zero line meets the bottom edge of the bars.
 */
package com.nd.ent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ent.column.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public final class ColumnLayout extends ViewGroup {
    private static final String TAG = ColumnLayout.class.getSimpleName();
    /**
     * Bars in left-to-right order, kept apart from the child list, which also holds the axes.
     */
    private final ArrayList<ColumnItem> mColumnItems;
    private ColumnAxes mColumnAxes;

    public ColumnLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ColumnLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.EntColumnStyle);
    }

    public ColumnLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mColumnItems = new ArrayList<ColumnItem>();

        mColumnAxes = new ColumnAxes(context);
        addView(mColumnAxes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int parentSrcWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int parentSrcHeight = MeasureSpec.getSize(heightMeasureSpec);

        // measure axes
        measureChildWithMargins(mColumnAxes, widthMeasureSpec, 0, heightMeasureSpec, 0);
        final int axesWidth = getMeasuredWidthWithMargins(mColumnAxes);
        final int axesHeight = getMeasuredHeightWithMargins(mColumnAxes);

        // measure column items
        int columnItemsWidth = 0;
        int columnItemsHeightMax = 0;
        int widthAtMost = MeasureSpec.makeMeasureSpec(parentSrcWidth, MeasureSpec.AT_MOST);
        int heightAtMost = MeasureSpec.makeMeasureSpec(parentSrcHeight, MeasureSpec.AT_MOST);

        for (ColumnItem columnItem : mColumnItems) {
            measureChildWithMargins(columnItem, widthAtMost, 0, heightAtMost, 0);

            final int itemWidth = getMeasuredWidthWithMargins(columnItem);
            final int itemHeight = getMeasuredHeightWithMargins(columnItem);

            if (itemHeight > columnItemsHeightMax) {
                columnItemsHeightMax = itemHeight;
            }
            // Bars sit side by side, so widths add while only the tallest height counts.
            columnItemsWidth += itemWidth;
        }

        // The result is set EXACTLY whatever the parent's mode, and padding is not added; e.g.
        // three 60px bars (180) against a 340px axes gives 340.
        final int resultWidth = Math.max(columnItemsWidth, axesWidth);
        final int resultHeight = Math.max(columnItemsHeightMax, axesHeight);
        final int widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(resultWidth, MeasureSpec.EXACTLY);
        final int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(resultHeight, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec1, heightMeasureSpec1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingLeft = ViewCompat.getPaddingStart(this);
        final int paddingTop = getPaddingTop();

        int childHeightUsed = 0;
        if (!mColumnItems.isEmpty()) {
            final int columnItemCount = mColumnItems.size();
            final int spaceCount = columnItemCount + 1;

            int columnItemsWidth = 0;
            for (ColumnItem columnItem : mColumnItems) {
                columnItemsWidth += columnItem.getMeasuredWidth();
            }
            // One equal gap before, between and after the bars; e.g. a line length of 300 and
            // three 60px bars leave 120, so each gap is 30. If the bars are wider than the line,
            // the gap goes negative and they overlap.
            final float spaceValue = (mColumnAxes.getAxesLength() - columnItemsWidth) / spaceCount;

            // Starts where the axes' lines begin; with that at 40, the three bars land at 70, 160
            // and 250, and the last gap ends at 340.
            float childWidthUsed = mColumnAxes.getBaselineVertical();
            childWidthUsed += spaceValue;
            for (int i = 0; i < mColumnItems.size(); i++) {
                final ColumnItem columnItem = mColumnItems.get(i);
                final int columnItemWidth = columnItem.getMeasuredWidth();
                // Every bar is laid at paddingTop with its measured size, so they share one top
                // edge.
                layoutView(columnItem, (int) childWidthUsed, paddingTop, columnItemWidth, columnItem.getMeasuredHeight());
                childWidthUsed += columnItemWidth;
                childWidthUsed += spaceValue;
            }
            // Shifts the axes so its zero line lands on the first bar's bottom edge; e.g. a bar
            // baseline of 150 and an axes baseline of 100 put the axes top at 50. With no bars the
            // axes is laid at y 0.
            childHeightUsed = paddingTop + mColumnItems.get(0).getBaseline() - mColumnAxes.getBaseline();
        }

        layoutView(mColumnAxes, paddingLeft, childHeightUsed, mColumnAxes.getMeasuredWidth(), mColumnAxes.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    // user's method

    public void setupColumns(List<ColumnData> dataList) {
        // Only the bars are removed; the axes child stays.
        for (ColumnItem columnItem : mColumnItems) {
            removeView(columnItem);
        }
        mColumnItems.clear();

        for (ColumnData columnData : dataList) {
            final ColumnItem columnItem = makeColumnItem(getContext());
            columnItem.setBottomText(columnData.getBottomText());
            // This runs before addView, so its own startAnimation finds no window token and only
            // stores the target; the startAnimation call below runs the sweep once addView has
            // attached the item to an attached parent.
            columnItem.setPercent(columnData.getPercent());
            columnItem.setColumnColor(columnData.getColor());

            mColumnItems.add(columnItem);
            addView(columnItem);
            columnItem.startAnimation();
        }
        postInvalidate();
    }

    public void changeColumn(ColumnData columnData, int index) {
        // Out-of-range indexes, e.g. 3 on a three-bar list, are ignored without any effect.
        if (index < 0 || index > mColumnItems.size() - 1) {
            return;
        }
        ColumnItem columnItem = mColumnItems.get(index);
        columnItem.setBottomText(columnData.getBottomText());
        columnItem.setColumnColor(columnData.getColor());
        // Percent goes last because it is the only setter here that posts a redraw and starts an
        // animation, which then picks up the new caption and colour.
        columnItem.setPercent(columnData.getPercent());
        postInvalidate();
    }

    // helper

    private ColumnItem makeColumnItem(Context context) {
        return new ColumnItem(context);
    }

    /**
     * Used for sizes so that margins count toward the space each child takes.
     */
    private int getMeasuredWidthWithMargins(View child) {
        final MarginLayoutParams columnItemLayoutParams = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + columnItemLayoutParams.leftMargin + columnItemLayoutParams.rightMargin;
    }

    private int getMeasuredHeightWithMargins(View child) {
        final MarginLayoutParams columnItemLayoutParams = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + columnItemLayoutParams.topMargin + columnItemLayoutParams.bottomMargin;
    }

    /**
     * Offsets the child by its left and top margins; right and bottom margins only count during
     * measuring.
     */
    private void layoutView(View view, int left, int top, int width, int height) {
        final MarginLayoutParams axesLayoutParams = (MarginLayoutParams) view.getLayoutParams();
        left += axesLayoutParams.leftMargin;
        top += axesLayoutParams.topMargin;
        view.layout(left, top, left + width, top + height);
    }
}
