/*
 * Contract for a tag view that binds one subject wrapper, given the whole wrapper list and a
 * selection callback.
 */
package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;

import java.util.List;

import rx.functions.Action0;

public interface RoomTagBindable  {

    void bindData(List<ChatRoomSubjectWrapper> header, ChatRoomSubjectWrapper d, Action0 callback);


}
