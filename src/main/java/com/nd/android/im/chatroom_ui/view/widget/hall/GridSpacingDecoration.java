/*
 * Item decoration for a two-column grid. Items spanning two columns get no offsets at all. Every
 * other item gets a top gap of the full spacing, plus half the spacing on one side, chosen by the
 * parity of its adapter position.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int halfSpacing;
    private int spacing;

    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public GridSpacingDecoration(@NonNull GridLayoutManager.SpanSizeLookup spanSizeLookup, int spacing) {
        this.spanSizeLookup = spanSizeLookup;

        this.spacing = spacing;
        // Integer division, so an odd spacing loses a pixel: spacing 7 gives halfSpacing 3.
        halfSpacing = spacing / 2;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = 0;

        if (spanSizeLookup.getSpanSize(position) == 2) {
            // item spanning both columns
            outRect.right = 0;
            outRect.left = 0;
            outRect.top = 0;
            return;
        }

        outRect.top = spacing;

        // Parity uses the adapter position, not the column index, so full-width items earlier in
        // the list change which side a later item's gap falls on. With spacing 10, position 3 gets
        // right 5, left 0, top 10, and position 4 gets left 5, right 0, top 10.
        if (position % 2 != 0) {
            outRect.right = halfSpacing;
            outRect.left = 0;
        } else {
            outRect.right = 0;
            outRect.left = halfSpacing;
        }
    }
}
