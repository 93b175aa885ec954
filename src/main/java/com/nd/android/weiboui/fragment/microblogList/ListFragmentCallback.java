package com.nd.android.weiboui.fragment.microblogList;

/**
 * Told when a list fragment finished a refresh or a load of more items.
 */
public interface ListFragmentCallback {

	/**
	 * isPullRefresh is true after a pull-down refresh and false after a load of more items.
	 */
	void onListLoaded(boolean isPullRefresh);
}
