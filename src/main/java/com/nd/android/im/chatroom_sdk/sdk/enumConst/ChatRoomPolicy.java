/*
 * Join policies coded ACCEPTABLE 0 and DENIED 1, converted both ways.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天室加入策略枚举
 */
public enum ChatRoomPolicy {
    ACCEPTABLE(0), DENIED(1);

    /**
     * Compared directly by getPolicy and stored as an int by ChatRoomInfo.setPolicy.
     */
    int mValue;

    ChatRoomPolicy(int value) {
        this.mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any code other than 0 or 1 returns ACCEPTABLE, the same as an explicit 0.
     */
    public static ChatRoomPolicy getPolicy(int value) {
        for(ChatRoomPolicy policy : ChatRoomPolicy.values()){
            if(policy.mValue == value){
                return policy;
            }
        }
        return ACCEPTABLE;
    }
    public int getValue() {
        return mValue;
    }
}
