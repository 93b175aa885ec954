/*
 * Pairs a chat room subject, fixed at construction, with a mutable selected flag that starts
 * false, so selection can be tracked without changing the subject.
 */
package com.nd.android.im.chatroom_ui.chatRoomEntry;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.sdp.imapp.fix.Hack;

public class ChatRoomSubjectWrapper {
    private ChatRoomSubject roomSubject;
    private boolean selected;

    public ChatRoomSubjectWrapper(ChatRoomSubject roomSubject) {
        this.roomSubject = roomSubject;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatRoomSubject getRoomSubject() {
        return roomSubject;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
