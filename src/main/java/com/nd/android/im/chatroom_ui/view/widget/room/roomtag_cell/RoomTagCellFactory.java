/*
 * Maps a subject wrapper to a view type, then builds the view creator for that type inside a
 * parent.
 */
package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.view.ViewGroup;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;

public interface RoomTagCellFactory {

    int getItemViewType(ChatRoomSubjectWrapper data);

    RoomTagItemViewCreator createViewCreator(ViewGroup parent, int viewType);
}
