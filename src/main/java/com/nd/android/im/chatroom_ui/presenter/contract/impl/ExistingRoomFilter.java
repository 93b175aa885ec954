/*
 * Rx map step that removes rooms the view already shows from a load-more page. Refresh pages,
 * empty lists and lists arriving after the view is gone pass through unchanged.
 */
package com.nd.android.im.chatroom_ui.presenter.contract.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.functions.Func1;

class ExistingRoomFilter implements Func1<List<IChatRoom>, List<IChatRoom>>{
    final BaseRoomListPresenter presenter;
    final boolean isRefresh;

    ExistingRoomFilter(BaseRoomListPresenter presenter, boolean isRefresh) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatRoom> call(List<IChatRoom> chatRoomList) {
        return excludeJoined(chatRoomList);
    }

    public List<IChatRoom> excludeJoined(List<IChatRoom> roomList) {
        // Returns the input as is when there is no view or no rooms.
        if (presenter.view != null && !ArrayUtils.isEmpty(roomList)) {
            // Only load-more pages are filtered, because a refresh replaces the view's list.
            if (!isRefresh) {
                Iterator<IChatRoom> iterator = roomList.iterator();
                List<IChatRoom> currentRooms = presenter.view.getCurrentRooms();
                while (iterator.hasNext()) {
                    IChatRoom nextRoom = iterator.next();
                    // Matching uses the rooms' equals method, and the page list itself is changed
                    // through its iterator.
                    if (currentRooms.contains(nextRoom)) {
                        iterator.remove();
                    }
                }
            }
        }
        return roomList;
    }

}
