/*
 * Draws a thin grey line under each role template row in a RecyclerView. Each row gets room for
 * the line as an offset at its bottom, and the line is drawn into that gap.
 */
package com.nd.module_im.group.roles.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Thin dividers between the role templates.
 */
public class RoleTemplateItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public RoleTemplateItemDecoration(Resources resources) {
        // Half a dp, rounded and at least 1 px. At density 3 round(1.5) gives 2 px; at 0.75
        // round(0.375) gives 0, raised to 1.
        height = Math.max(1, Math.round(0.5f * resources.getDisplayMetrics().density));
        paint.setColor(0xFFE5E5E5);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Leaves a gap of height pixels below every item, including the last.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Fills the gap from the child's bottom edge, spanning the list's width inside its
            // left and right padding.
            canvas.drawRect(left, child.getBottom(), right, child.getBottom() + height, paint);
        }
    }
}
