/*
 * Callbacks for scrolling: when it begins, while it continues, and when it ends.
 */
package com.nd.sdp.ele.android.reader.core.listener;

public interface OnScrollListener {

	void onScroll();

	void onScrollBegin();

	void onScrollEnd();

}
