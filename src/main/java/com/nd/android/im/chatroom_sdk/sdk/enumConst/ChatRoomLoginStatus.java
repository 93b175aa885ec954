/*
 * Room login states with int codes, plus an optional message attached at runtime.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ChatRoomLoginStatus {
    LOGINING(1),
    SUCCESS( 0),
    FAIL(2),
    UNKNOWN(3);

    /**
     * Lives on the shared enum constant, so setMessage changes what every holder of that constant
     * reads.
     */
    private String mMessage;
    private int mValue;

    ChatRoomLoginStatus(int value) {
        this.mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Searches by code, not by declaration order: 0 gives SUCCESS, 1 gives LOGINING, and unmatched
     * codes give UNKNOWN.
     */
    public static ChatRoomLoginStatus getType(int value) {
        for (ChatRoomLoginStatus status : ChatRoomLoginStatus.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
