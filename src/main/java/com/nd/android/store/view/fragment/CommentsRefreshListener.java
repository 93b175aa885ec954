/*
 * Handles pull-to-refresh on a comment list by reloading the parent's level counters and then the
 * list itself.
 */
package com.nd.android.store.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.sdp.imapp.fix.Hack;

class CommentsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TypedCommentsFragment fragment;


    CommentsRefreshListener(TypedCommentsFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        ((CommentsListFragment) this.fragment.getParentFragment()).refreshLevelCounter();
        this.fragment.getObjectLevelList(true);
    }
}
