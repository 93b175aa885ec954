/*
 * Loads the next comment page when the list's last item comes into view.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

class CommentsLoadMoreListener implements RecyclerViewExt.OnLastItemVisibleListener {

    final TypedCommentsFragment fragment;

    CommentsLoadMoreListener(TypedCommentsFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Passes false, unlike the pull-to-refresh path in CommentsRefreshListener, which passes
        // true.
        this.fragment.getObjectLevelList(false);
    }
}
