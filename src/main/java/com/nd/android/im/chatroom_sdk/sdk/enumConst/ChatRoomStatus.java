/*
 * Room open or closed state, coded OPEN 0 and CLOSED 1 and converted from and to those ints.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天室状态枚举
 */
public enum ChatRoomStatus {
    OPEN(0),
    CLOSED(1);

    int mValue;

    ChatRoomStatus(int value) {
        this.mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unmatched codes fall back to OPEN, so only an exact 1 reports CLOSED.
     */
    public static ChatRoomStatus getStatus(int value) {
        for(ChatRoomStatus status : ChatRoomStatus.values()){
            if(status.mValue == value){
                return status;
            }
        }
        return OPEN;
    }
    public int getValue() {
        return mValue;
    }

}
