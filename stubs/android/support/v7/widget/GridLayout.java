// Stand-in for the Android support library's gridlayout-v7 (android.support.v7.widget.GridLayout), not the original library.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out on a grid of rows and columns. Each child names its first row and column
 * and how many it spans (spec), and its size in its layout params; a column is as wide as the
 * widest single-column child that starts in it, a row as high as the highest single-row child.
 */
public class GridLayout extends ViewGroup {

    private int columnCount = 1;
    private int rowCount = 1;

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        requestLayout();
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = Math.max(1, rowCount);
        requestLayout();
    }

    public int getRowCount() {
        return rowCount;
    }

    public static Spec spec(int start, int size) {
        return new Spec(start, size);
    }

    public static Spec spec(int start) {
        return new Spec(start, 1);
    }

    /** A start index and a span along one axis. */
    public static class Spec {
        final int start;
        final int size;

        Spec(int start, int size) {
            this.start = Math.max(0, start);
            this.size = Math.max(1, size);
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        /**
         * Children without specs all take row 0, column 0 in this stub. The support library's
         * GridLayout leaves default specs undefined and places such children one after another
         * across the grid.
         */
        public Spec rowSpec = new Spec(0, 1);
        public Spec columnSpec = new Spec(0, 1);

        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Spec rowSpec, Spec columnSpec) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.rowSpec = rowSpec;
            this.columnSpec = columnSpec;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    private int[] colWidths;
    private int[] rowHeights;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Here columnCount and rowCount only set the least size of the grid. The support library
        // also uses columnCount to wrap auto-placed children onto new rows.
        int cols = columnCount;
        int rows = rowCount;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            cols = Math.max(cols, lp.columnSpec.start + lp.columnSpec.size);
            rows = Math.max(rows, lp.rowSpec.start + lp.rowSpec.size);
        }
        colWidths = new int[cols];
        rowHeights = new int[rows];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = (child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin) / lp.columnSpec.size;
            int h = (child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin) / lp.rowSpec.size;
            for (int c = 0; c < lp.columnSpec.size; c++) {
                colWidths[lp.columnSpec.start + c] = Math.max(colWidths[lp.columnSpec.start + c], w);
            }
            for (int r = 0; r < lp.rowSpec.size; r++) {
                rowHeights[lp.rowSpec.start + r] = Math.max(rowHeights[lp.rowSpec.start + r], h);
            }
        }
        int width = getPaddingLeft() + getPaddingRight();
        for (int w : colWidths) {
            width += w;
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int h : rowHeights) {
            height += h;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (colWidths == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int x = getPaddingLeft();
            for (int c = 0; c < lp.columnSpec.start && c < colWidths.length; c++) {
                x += colWidths[c];
            }
            int y = getPaddingTop();
            for (int row = 0; row < lp.rowSpec.start && row < rowHeights.length; row++) {
                y += rowHeights[row];
            }
            x += lp.leftMargin;
            y += lp.topMargin;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
