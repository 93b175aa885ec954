/*
 * Places children left to right in rows and starts a new row when the next child, with its
 * margins, would pass the content width. onMeasure measures every child that is not GONE, counts
 * the rows and adds up their heights to size the view. When the row count differs from the last
 * measure, it calls the listener. onLayout repeats the same wrapping walk to position the
 * children, which must carry MarginLayoutParams; the generate and check overrides ensure that.
 */
package com.nd.module_collections.ui.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子视图从左到右排，放不下时换行；行数变化时通知监听者
 */
public class FlowLayout extends ViewGroup {

    /**
     * 行数变化
     */
    public interface onLineChangedListener {
        /**
         * Called from onMeasure, after setMeasuredDimension, and only when the row count changes.
         */
        void onLinechange();
    }

    private onLineChangedListener lineChangedListener;
    /**
     * Row count from the latest onMeasure. It is 0 before the first measure, or when no child is
     * visible.
     */
    private int lineCount;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLineChangedListener(onLineChangedListener listener) {
        this.lineChangedListener = listener;
    }

    public int getLineCount() {
        return lineCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An UNSPECIFIED width means no limit, so every child stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child gets the whole spec with no width used; measureChildWithMargins takes
            // this view's padding and the child's margins out of it.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child opens a new row when it is the first one or would overflow, and the closed
            // row's width and height are folded in first. With a max of 100, widths 60, 30 and 50
            // give rows [60, 30] and [50], and widest ends at 90.
            if (lines == 0 || lineWidth + cw > maxLineWidth) {
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight;
                lineWidth = cw;
                lineHeight = ch;
                lines++;
            } else {
                lineWidth += cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // Folds in the last row, which the loop itself never closes.
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;

        // Unless the width is EXACTLY, it hugs the widest row plus padding, capped by the AT_MOST
        // size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        // Unless the height is EXACTLY, it is the sum of the rows plus padding, clipped to an
        // AT_MOST limit.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : totalHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);

        // The count is saved before the callback, so a listener that calls getLineCount sees the
        // new value.
        if (lines != lineCount) {
            lineCount = lines;
            if (lineChangedListener != null) {
                lineChangedListener.onLinechange();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the content width taken from the final width, the same content width
        // onMeasure used when the view hugs its rows.
        int maxRight = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > getPaddingLeft() test keeps a child wider than the row on its own row,
            // rather than moving it down below an empty row.
            if (x + cw > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot, and the advance cw includes both side
            // margins.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Returning false for other params makes addView convert them through
     * generateLayoutParams(LayoutParams), so the MarginLayoutParams casts in measure and layout do
     * not fail.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
