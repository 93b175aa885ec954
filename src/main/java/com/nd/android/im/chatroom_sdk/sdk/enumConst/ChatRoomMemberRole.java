/*
 * Member roles with int codes OWNER 2, ADMIN 1 and MEMBER 0, converted both ways.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum  ChatRoomMemberRole {
    OWNER(2), ADMIN(1), MEMBER(0);

    int mValue;

    ChatRoomMemberRole(int value) {
        this.mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Searches the three constants in turn; an unmatched code such as 5 or -1 falls back to
     * MEMBER.
     */
    public static ChatRoomMemberRole getRole(int value) {
        for(ChatRoomMemberRole role : ChatRoomMemberRole.values()){
            if(role.mValue == value){
                return role;
            }
        }
        return MEMBER;
    }

    public int getValue() {
        return mValue;
    }

}
