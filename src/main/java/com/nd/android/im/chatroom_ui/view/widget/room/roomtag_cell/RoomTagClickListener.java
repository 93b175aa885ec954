/*
 * Click handler for a tag cell: makes the clicked subject the only selected one in the shared
 * list, runs the callback, then opens the room creation detail screen for that subject's id.
 */
package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.view.View;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomDetailActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action0;

class RoomTagClickListener implements View.OnClickListener {

    final RoundRecyclerViewItem item;
    final ChatRoomSubjectWrapper wrapper;
    final List list;
    final Action0 action;

    RoomTagClickListener(RoundRecyclerViewItem item, List list, ChatRoomSubjectWrapper wrapper, Action0 action) {
        super();
        this.item = item;
        this.list = list;
        this.wrapper = wrapper;
        this.action  = action;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The loop variable shadows the field, so this clears every wrapper in the list, the
        // clicked one included.
        for (ChatRoomSubjectWrapper wrapper : (List<ChatRoomSubjectWrapper>) list) {
            wrapper.setSelected(false);
        }
        // Here wrapper is the field again; selection is set before the callback runs, so the
        // callback sees the new state.
        wrapper.setSelected(true);
        action.call();
        CreateRoomDetailActivity.start(item.getContext(), wrapper.getRoomSubject().getId());

    }
}
