/*
 * Click handler for the empty hall view's button; it opens the room-tag creation activity.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.view.View;

import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomTagActivity;
import com.nd.sdp.imapp.fix.Hack;

class CreateRoomClickListener implements View.OnClickListener {

    final ChatroomHallEmptyView emptyView;

    CreateRoomClickListener(ChatroomHallEmptyView emptyView) {
        this.emptyView = emptyView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The empty view supplies the context used to start the activity.
        CreateRoomTagActivity.start(emptyView.getContext());
    }
}
