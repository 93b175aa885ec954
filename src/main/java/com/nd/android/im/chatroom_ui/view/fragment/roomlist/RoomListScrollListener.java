package com.nd.android.im.chatroom_ui.view.fragment.roomlist;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.state.LoadStateHolder;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * Triggers paging: each scroll event that leaves the list unable to scroll further down either
 * shows a no-network toast or marks the footer LOADING and asks the fragment's presenter for more
 * rooms in the current category. The fragment adds this listener only while the footer state is
 * NORMAL.
 */
class RoomListScrollListener extends RecyclerView.OnScrollListener
    {
        final BaseRoomListFragment fragment;

        RoomListScrollListener(BaseRoomListFragment fragment)
        {
            this.fragment = fragment;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            // Direction 1 means downward, so this is true once the last row is fully in view.
            if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                if (!NetWorkUtils.isNetworkAvaiable(fragment.getContext())) {
                    ToastUtils.display(fragment.getContext(), R.string.chatroom_network_invalid);
                } else {
                    // The footer is switched to LOADING before the request is made, so the user
                    // sees progress while it runs.
                    fragment.adapter.setFooterState(LoadStateHolder.LoadState.LOADING);
                    fragment.loader.loadMore(fragment.category);
                }
            }
        }
    }
