/*
 * Fills a FlowLayout with one view per adapter item, in adapter order. The views are built once,
 * in setAdapter, and later changes to the adapter's data are not picked up.
 */
package com.nd.sdp.android.common.search_widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout whose children are the tag views of a TagAdapter.
 */
public class TagFlowLayout extends FlowLayout {

	private TagAdapter mAdapter;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces all children with the adapter's views.
	 */
	@SuppressWarnings("unchecked")
	public void setAdapter(TagAdapter adapter) {
		mAdapter = adapter;
		// Clears the old views before the null check, so passing null empties the layout.
		removeAllViews();
		if (adapter == null) {
			return;
		}
		// The adapter order becomes the left-to-right, row-by-row order on screen.
		for (int i = 0; i < adapter.getCount(); i++) {
			View tagView = adapter.getView(this, i, adapter.getItem(i));
			addView(tagView);
		}
	}

	public TagAdapter getAdapter() {
		return mAdapter;
	}
}
