/*
 * Computes per-item insets for a RecyclerView grid from each item's column. The spacing is split
 * between neighbouring cells so that column widths come out even. RecyclerView calls
 * getItemOffsets for each child during layout, and the three constructor values are the only state
 * it reads.
 */
package com.nd.android.weiboui.widget.weibo;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Spaces grid cells so every column ends up the same width: each cell's left plus right inset adds
 * up to the same amount.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int spanCount;
	private int spacing;
	private boolean includeEdge;

	/**
	 * 构造函数
	 * @param spanCount 列数
	 * @param spacing 间距
	 * @param includeEdge 是否包含边界
	 */
	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
		// Boolean.FALSE unboxes to false, so the print never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Returns NO_POSITION (-1) for a view that is being removed; the column is then computed
		// from -1.
		int position = parent.getChildAdapterPosition(view); // item position
		// The column comes straight from the adapter position, so every item is assumed to take
		// one span. For example, position 7 with spanCount 3 gives column 1. A spanCount of 0
		// throws ArithmeticException here.
		int column = position % spanCount; // item column

		if (includeEdge) {
			// With spanCount 3 and spacing 30, the left/right insets are 30/10, 20/20 and 10/30,
			// which gives full spacing at both outer edges.
			outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
			// Multiplying before dividing means each value is truncated only once. With spacing 10
			// and spanCount 3, column 1 gets left 10 - 10/3 = 7 and right 20/3 = 6, so the integer
			// insets only approximate the even split.
			outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

			// Only the first row gets a top inset; every row gets a bottom inset, so rows are
			// separated by exactly one spacing.
			if (position < spanCount) { // top edge
				outRect.top = spacing;
			}
			outRect.bottom = spacing; // item bottom
		} else {
			// Without edges the same example gives 0/20, 10/10 and 20/0, so the outer edges stay
			// flush.
			outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
			// This branch sets no top or bottom inset, so this decoration adds no vertical gap
			// between rows.
			outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
		}
	}
}
