/*
 * A do-nothing refresh listener tied to a BasePullToRefreshFragment. All three callbacks, before,
 * during and after a load, have empty bodies, so the fragment gets a listener that has no side
 * effects.
 */
package com.nd.android.backpacksystem.fragment;

import com.nd.sdp.imapp.fix.Hack;

class EmptyRefreshListener implements BasePullToRefreshFragment.OnRefreshListener {

    final BasePullToRefreshFragment fragment;

    EmptyRefreshListener(BasePullToRefreshFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBeforeRefresh(BasePullToRefreshFragment.LoadType loadType) {

    }

    @Override
    public void onRefreshing(BasePullToRefreshFragment.LoadType loadType) {

    }

    @Override
    public void onAfterRefresh(BasePullToRefreshFragment.LoadType loadType) {

    }
}
