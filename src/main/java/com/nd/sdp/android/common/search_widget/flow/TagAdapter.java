package com.nd.sdp.android.common.search_widget.flow;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the tag views of a TagFlowLayout from a list of items.
 */
public abstract class TagAdapter<T> {

	private final List<T> mData;

	public TagAdapter(List<T> data) {
		// A null list counts as empty, so getCount is 0 and no tag views are made.
		mData = data == null ? new ArrayList<T>() : data;
	}

	public int getCount() {
		return mData.size();
	}

	public T getItem(int position) {
		return mData.get(position);
	}

	public abstract View getView(FlowLayout parent, int position, T t);
}
