package com.nd.android.im.chatroom_ui.view.fragment.roomlist;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.presenter.contract.RoomListPresenter;
import com.nd.android.im.chatroom_ui.state.LoadStateHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

/**
 * Receives the presenter's results and drives the owning fragment. A first-page result shows
 * either the empty view or the grid, shows the hall again, and resets the footer to NORMAL. A
 * further page is appended, and the footer is set to NO_MORE when that page is empty. The offset
 * it reports to the presenter is the number of rooms currently held by the adapter.
 */
class RoomListLoadCallback implements RoomListPresenter.RoomListView
    {

        final BaseRoomListFragment fragment;

        RoomListLoadCallback(BaseRoomListFragment fragment)
        {
            this.fragment = fragment;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void showRooms(List<IChatRoom> rooms)
        {
            // An empty result still clears the adapter when the list exists, so no stale rooms
            // stay behind under the empty view.
            if (ArrayUtils.isEmpty(rooms)) {
                fragment.showEmpty();
                /* 列表尚未初始化时适配器为空 */
                if (fragment.adapter != null) {
                    fragment.adapter.setItems(rooms);
                }
            } else {
                fragment.showRooms(rooms);
            }

            if (fragment.hallListener != null) {
                fragment.hallListener.onHallShown();
            }

            // Resets the footer, which re-attaches the scroll listener. This has no effect if the
            // grid was never built.
            fragment.updateScrollState(LoadStateHolder.LoadState.NORMAL);
        }

        @Override
        public void showMoreRooms(List<IChatRoom> rooms)
        {
            // Assumes the adapter exists; load-more is only triggered by the scroll listener,
            // which is attached only after the grid is built.
            fragment.adapter.addItems(rooms);
            if (ArrayUtils.isEmpty(rooms)) {
                // An empty page means the end of the list, so the scroll listener is removed.
                fragment.updateScrollState(LoadStateHolder.LoadState.NO_MORE);
            } else {
                fragment.updateScrollState(LoadStateHolder.LoadState.NORMAL);
            }
        }

        @Override
        public void showError(Throwable e)
        {
            if (fragment.hallListener != null) {
                fragment.hallListener.onHallShown();
            }

            fragment.showEmpty();
        }

        @Override
        public void showLoadMoreError(Throwable e)
        {
            // A load-more failure also ends paging, so scrolling does not keep retrying.
            fragment.updateScrollState(LoadStateHolder.LoadState.NO_MORE);
        }

        @Override
        public int getOffset()
        {
            // For example, with 20 rooms shown the offset is 20; before the grid exists it is 0.
            return getCurrentRooms().size();
        }

        @Override
        public List<IChatRoom> getCurrentRooms()
        {
            return fragment.adapter == null ? new ArrayList<IChatRoom>() : fragment.adapter.getItems();
        }
    }
