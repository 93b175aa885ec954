package com.nd.module_im.common.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Thin dividers between the rows of a list, and a wider gap after one row that ends a group of
 * rows (e.g. the search kinds above the results).
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final int groupEnd;
    private final int skipCount;
    private final int lineHeight;
    private final int gapHeight;
    private final Paint paint = new Paint();

    /** dividers under every row */
    public ListDividerDecoration(Resources resources) {
        this(resources, -1, 0);
    }

    /** dividers under every row from the given one on */
    public ListDividerDecoration(Resources resources, int firstRow) {
        this(resources, -1, firstRow);
    }

    /**
     * @param groupEnd  the row after which a wide gap is left, -1 for none
     * @param skipCount rows before this index get no thin divider
     */
    public ListDividerDecoration(Resources resources, int groupEnd, int skipCount) {
        this.groupEnd = groupEnd;
        // A negative skip count acts as 0.
        this.skipCount = Math.max(0, skipCount);
        float density = resources.getDisplayMetrics().density;
        // Half a dp, never under one pixel: density 1.5 gives round(0.75) = 1, density 3 gives
        // round(1.5) = 2.
        this.lineHeight = Math.max(1, Math.round(0.5f * density));
        this.gapHeight = Math.round(8 * density);
        paint.setColor(0xFFE5E5E5);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The group end row gets only the wide gap and no thin line; onDraw skips it, so the gap
        // shows the list's background.
        if (position == groupEnd) {
            outRect.set(0, 0, 0, gapHeight);
        } else if (position >= skipCount) {
            outRect.set(0, 0, 0, lineHeight);
        } else {
            // Rows before skipCount get no offset, and onDraw draws nothing for them.
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == groupEnd || position < skipCount) {
                continue;
            }
            // Drawn in the bottom offset that getItemOffsets reserved, from the left padding to
            // the right padding.
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + lineHeight, paint);
        }
    }
}
