package com.nd.android.im.chatroom_ui.view;

import android.text.TextUtils;

/**
 * The failure codes of a chat room login as the IM server reports them ("IMCORE/CR_..."); an
 * empty or unknown code is a general login failure.
 */
public enum ChatroomErrorCode {
    CR_LOGIN_FAILED("IMCORE/CR_LOGIN_FAILED"),
    TIME_OUT("IMCORE/TIME_OUT"),
    CR_INVALID_CHATROOM("IMCORE/CR_INVALID_CHATROOM"),
    CR_CHATROOM_NOT_FOUND("IMCORE/CR_CHATROOM_NOT_FOUND"),
    CR_EXCEED_MEMBER_LIMIT("IMCORE/CR_EXCEED_MEMBER_LIMIT"),
    DISP_NOT_CONV_MEMBER("IMCORE/DISP_NOT_CONV_MEMBER"),
    DISP_IN_GLOBAL_BLACKLIST("IMCORE/DISP_IN_GLOBAL_BLACKLIST");

    private final String code;

    ChatroomErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Whether the chat screen gets out of this failure by closing: true when the room can't be
     * used (gone, full, not a member, blacklisted); a time-out or a general failure leaves the
     * screen open, so that the login can be tried again.
     */
    public boolean isRecoverable() {
        // Every code but TIME_OUT and CR_LOGIN_FAILED closes the screen, e.g.
        // CR_CHATROOM_NOT_FOUND gives true.
        return this != TIME_OUT && this != CR_LOGIN_FAILED;
    }

    /** Accepts the code with or without its "IMCORE/" prefix. */
    public static ChatroomErrorCode fromCode(String code) {
        // Null or empty codes count as a general login failure.
        if (TextUtils.isEmpty(code)) {
            return CR_LOGIN_FAILED;
        }
        for (ChatroomErrorCode value : values()) {
            // Each constant's name equals its code without "IMCORE/", so "TIME_OUT" and
            // "IMCORE/TIME_OUT" both give TIME_OUT; renaming a constant changes what unprefixed
            // codes match.
            if (value.code.equals(code) || value.name().equals(code)) {
                return value;
            }
        }
        // Codes not listed here are general login failures.
        return CR_LOGIN_FAILED;
    }
}
