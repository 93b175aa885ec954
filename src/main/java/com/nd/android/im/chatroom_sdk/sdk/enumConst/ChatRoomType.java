/*
 * Room types coded ANONYMOUS 0 and REAL_NAME 1; ChatRoomManagerFactory keys its managers by these
 * constants.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天室类型枚举
 */
public enum ChatRoomType {
    ANONYMOUS(0),
    REAL_NAME(1);

    int mValue;

    ChatRoomType(int value) {
        this.mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unmatched codes fall back to ANONYMOUS; for example, 2 gives ANONYMOUS.
     */
    public static ChatRoomType getType(int value) {
        for(ChatRoomType type : ChatRoomType.values()){
            if(type.mValue == value){
                return type;
            }
        }
        return ANONYMOUS;
    }

    public int getValue() {
        return mValue;
    }
}
