/*
 * Factory that puts every subject into one view type, so every tag cell it builds is the rounded
 * text item.
 */
package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.view.ViewGroup;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.sdp.imapp.fix.Hack;

public class RoomTagCellFactoryImpl implements RoomTagCellFactory {

    public RoomTagCellFactoryImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(ChatRoomSubjectWrapper data) {
        // Always 1, whatever the data, so callers see a single view type.
        return 1;
    }

    @Override
    public RoomTagItemViewCreator createViewCreator(ViewGroup parent, int viewType) {
        // This creator is returned for any viewType and parent; the switch selects nothing else.
        RoundRecyclerViewItemCreator creator = new RoundRecyclerViewItemCreator();
        switch (viewType) {
            default:
                break;
        }
        return creator;
    }

}
