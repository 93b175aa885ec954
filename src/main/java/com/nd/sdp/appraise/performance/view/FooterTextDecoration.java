/*
 * Adds a 40dp gap below the last adapter item and, while that item is on screen, draws the
 * subclass's text centred in the gap. getItemOffsets makes the room and onDrawOver paints over it;
 * subclasses supply only the text.
 */
package com.nd.sdp.appraise.performance.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space below the last item of a list with a line of text in it (a list footer drawn without an
 * item of its own).
 */
abstract class FooterTextDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    FooterTextDecoration() {
        mPaint.setColor(Color.GRAY);
    }

    protected abstract String getText(RecyclerView parent);

    private int footerHeight(RecyclerView parent) {
        // 40dp converted to pixels and truncated, e.g. 80 at density 2.
        return (int) (40 * parent.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Compared with the state's item count, so only the final adapter position gets the gap.
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, footerHeight(parent));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        if (count == 0) {
            return;
        }
        View last = parent.getChildAt(count - 1);
        // The last laid-out child must be the last item; otherwise the gap is off screen and
        // nothing is drawn.
        if (parent.getChildAdapterPosition(last) != state.getItemCount() - 1) {
            return;
        }
        // Sized at 14sp, so the text follows the user's font scale.
        mPaint.setTextSize(14 * parent.getResources().getDisplayMetrics().scaledDensity);
        String text = getText(parent);
        float x = (parent.getWidth() - mPaint.measureText(text)) / 2f;
        // Puts the baseline at the middle of the gap: ascent is negative, so subtracting half of
        // ascent plus descent centres the glyphs vertically.
        float y = last.getBottom() + footerHeight(parent) / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
        c.drawText(text, x, y, mPaint);
    }
}
