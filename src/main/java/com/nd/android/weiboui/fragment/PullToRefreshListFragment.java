/*
 * Base list fragment whose pull-to-refresh view is whatever createListView returns. By default
 * that is a plain PullToRefreshListView; subclasses override createListView to build and configure
 * their own.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshListFragment extends PullToRefreshBaseListFragment {
	@Override
	protected PullToRefreshBase onCreatePullToRefreshListView(LayoutInflater inflater, Bundle arg1) {
		return createListView(inflater,arg1);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	protected PullToRefreshListView createListView(LayoutInflater inflater, Bundle arg1) {
		return new PullToRefreshListView(getActivity());
	}
}
