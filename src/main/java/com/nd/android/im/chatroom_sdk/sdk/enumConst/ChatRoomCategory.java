/*
 * Maps the room category strings "hot" and "new" to constants, defaulting to HOT.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天室种类类型
 */
public enum ChatRoomCategory {
    HOT("hot"), NEW("new");

    String mValue;

    ChatRoomCategory(String value) {
        this.mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Compares each constant's string with equals, so a null or unrecognised value such as "top"
     * yields HOT.
     */
    public static ChatRoomCategory getPolicy(String value) {
        for(ChatRoomCategory policy : ChatRoomCategory.values()){
            if(policy.mValue.equals(value)){
                return policy;
            }
        }
        return HOT;
    }

    public String getValue() {
        return mValue;
    }
}
