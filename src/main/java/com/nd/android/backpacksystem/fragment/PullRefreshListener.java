/*
 * Connects the pull-to-refresh grid's two gestures to the fragment's loader. Each pull down or
 * pull up starts a new LoadTask, an inner class of BasePullToRefreshFragment, tagged PULL_DOWN or
 * PULL_UP, using the context given at construction.
 */
package com.nd.android.backpacksystem.fragment;

import android.content.Context;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final BasePullToRefreshFragment fragment;
    final Context context;

    PullRefreshListener(BasePullToRefreshFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // The qualified new binds the inner LoadTask to this listener's fragment, and a new task
        // is built for every gesture.
        fragment.new LoadTask(this.context, BasePullToRefreshFragment.LoadType.PULL_DOWN).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        fragment.new LoadTask(this.context, BasePullToRefreshFragment.LoadType.PULL_UP).execute();
    }
}
