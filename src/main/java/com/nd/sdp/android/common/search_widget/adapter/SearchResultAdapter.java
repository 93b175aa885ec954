package com.nd.sdp.android.common.search_widget.adapter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The sectioned adapter of the search pages' result lists.
 */
public class SearchResultAdapter extends SearchAdapter {

	/**
	 * The constructor adds no behaviour to SearchAdapter's: Boolean.FALSE unboxes to false, so the
	 * print never runs.
	 */
	public SearchResultAdapter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
