/*
 * Draws a thin horizontal line along the bottom edge of each visible row whose adapter position is
 * at or past the header count. Each line is inset from the left padding and stops at the right
 * padding. The constructor converts density-independent sizes to pixels once, and onDraw reuses
 * them on every pass.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A thin divider under each conversation row of the recent list, none under the header rows.
 */
public class RecentListItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerCount;
    private final int height;
    private final int leftInset;
    private final Paint paint = new Paint();

    public RecentListItemDecoration(Context context, int headerCount) {
        this.headerCount = headerCount;
        float density = context.getResources().getDisplayMetrics().density;
        // Half a density-independent pixel, rounded, but never less than one pixel. At density
        // 0.75 the product 0.375 rounds to 0 and is raised to 1; at density 3.0 the product 1.5
        // rounds to 2.
        this.height = Math.max(1, Math.round(0.5f * density));
        this.leftInset = Math.round(72 * density);
        paint.setColor(0xFFE5E5E5);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Header rows get no line. A child that is being removed reports NO_POSITION (-1),
            // which is below any header count of zero or more, so it is skipped as well.
            if (position < headerCount) {
                continue;
            }
            // The line begins at the child's bottom edge. getItemOffsets is not overridden, so no
            // extra space is reserved for the line.
            int top = child.getBottom();
            canvas.drawRect(parent.getPaddingLeft() + leftInset, top, right, top + height, paint);
        }
    }
}
