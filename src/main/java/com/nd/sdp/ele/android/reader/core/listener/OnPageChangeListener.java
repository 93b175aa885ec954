package com.nd.sdp.ele.android.reader.core.listener;

/**
 * The before callback can veto a page change by returning false.
 */
public interface OnPageChangeListener {
	/**
	 * 当页面改变之前回调
	 *
	 * @param curPage 改变之前的页码
	 * @return 是否允许改变页面 true:允许 false:不允许
	 */
	boolean onBeforePageChanged(int curPage, int newPage);

	/**
	 * 当页面改变之后回调
	 *
	 * @param page 改变之后的页码
	 */
	void onAfterPageChanged(int page);
}
