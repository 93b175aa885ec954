/*
 * Builds a main-page list fragment from a ListFragmentParam and a start time, then adapts the base
 * list with a loading footer and an optional callback. The footer is added once when the list view
 * is configured, shown when a load of more items starts, and hidden when that load's task
 * finishes. The callback hears about every finished task, both refresh and load-more.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * A list of the main page: the square by default, or the scope it is given. It shows the
 * microblogs being sent from here on top, and a loading footer while more items load.
 */
public class MainMicroblogListFragment extends BaseMicroblogListFragment {

	private ListFragmentCallback callback;

	private View footerView;

	public static MainMicroblogListFragment newInstance(MicroblogScope scope) {
		// A null scope falls back to the public scope, so branch can be read below.
		if (scope == null) {
			scope = MicroblogScopeUtil.createPublicScope();
		}
		// Branch 17 gets ViewConfig.createMySchoolListConfig; any other branch gets the public
		// list config.
		ViewConfig viewConfig = scope.branch == 17 ? ViewConfig.createMySchoolListConfig()
				: ViewConfig.createPublicListConfig();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ListFragmentParam", ListFragmentParam.createMainParam(viewConfig, scope));
		bundle.putLong("PARAM_START_TIME", System.currentTimeMillis());
		MainMicroblogListFragment fragment = new MainMicroblogListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public void setCallback(ListFragmentCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void configureListView(LayoutInflater inflater, PullToRefreshListView listView) {
		footerView = inflater.inflate(R.layout.weibo_list_footer, null);
		footerView.setVisibility(View.GONE);
		// Added as a non-selectable footer with no data, so taps on it are not item clicks; it
		// stays hidden until onLoadMoreStart.
		listView.getRefreshableView().addFooterView(footerView, null, false);
	}

	@Override
	protected void onLoadMoreStart() {
		if (footerView != null) {
			footerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onTaskFinished(boolean isPullRefresh, MicroblogListTask task) {
		super.onTaskFinished(isPullRefresh, task);
		// Only a load of more items shows the footer, so a pull refresh leaves it alone.
		if (!isPullRefresh && footerView != null) {
			footerView.setVisibility(View.GONE);
		}
		if (callback != null) {
			callback.onListLoaded(isPullRefresh);
		}
	}
}
