package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A list fragment whose list can be pulled down to refresh: the plain list of ListFragment is
 * replaced by the pull-to-refresh view that the subclass creates, whose inner list keeps the
 * id android.R.id.list so setListAdapter and getListView work on it.
 */
public abstract class PullToRefreshBaseListFragment extends ListFragment {

    private PullToRefreshBase pullToRefreshListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds ListFragment's standard layout, whose plain list under
        // android.R.id.list is swapped out below.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        ListView plainList = (ListView) layout.findViewById(android.R.id.list);
        ViewGroup parent = (ViewGroup) plainList.getParent();
        // The index is taken before removal so the pull-to-refresh view takes the same place among
        // its siblings.
        int index = parent.indexOfChild(plainList);
        parent.removeViewAt(index);
        pullToRefreshListView = onCreatePullToRefreshListView(inflater, savedInstanceState);
        // Reusing the plain list's layout params keeps the size and position the standard layout
        // gave it.
        parent.addView(pullToRefreshListView, index, plainList.getLayoutParams());
        return layout;
    }

    /**
     * Null until onCreateView has run.
     */
    public final PullToRefreshBase getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    protected abstract PullToRefreshBase onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState);
}
