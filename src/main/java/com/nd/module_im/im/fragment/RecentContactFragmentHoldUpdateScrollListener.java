/*
 * Scroll listener for the recent-contact list that tells the presenter whether to hold list
 * updates. The flag is true for every state other than idle, such as dragging or settling, and
 * false once scrolling stops.
 */
package com.nd.module_im.im.fragment;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Pauses recent-contact list updates while the list is dragged or flinging, and resumes them once
 * scrolling reaches idle.
 */
class RecentContactFragmentHoldUpdateScrollListener extends RecyclerView.OnScrollListener {
    final RecentContactFragment fragment;

    RecentContactFragmentHoldUpdateScrollListener(RecentContactFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        fragment.mPresenter.holdRectContactUpdate(RecyclerView.SCROLL_STATE_IDLE != newState);
    }
}
