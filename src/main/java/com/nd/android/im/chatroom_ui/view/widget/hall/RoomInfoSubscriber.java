/*
 * Receives room updates for one list item and re-binds the item through setData when an update
 * equals the room it shows.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.app.Activity;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RoomInfoSubscriber extends Subscriber {

    final ChatroomListItemBaseView itemView;

    RoomInfoSubscriber(ChatroomListItemBaseView itemView) {
        super();
        this.itemView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object room) {
        // Each emitted item is cast to IChatRoom, so the observed stream must carry only chat
        // rooms.
        updateRoom((IChatRoom) room);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    public void updateRoom(IChatRoom room) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(itemView.getContext());
        // Skips the update when the item has no room yet, or when its context cannot be unwrapped
        // to an activity or that activity is finishing.
        if (itemView.room == null || activity == null || activity.isFinishing()) {
            return;
        }

        // Matching relies on IChatRoom.equals; an update for any other room leaves the item
        // untouched.
        if (itemView.room.equals(room)) {
            itemView.setData(room);
        }
    }
}
