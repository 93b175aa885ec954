/*
 * Maps kick reason code strings to constants, defaulting to KICKED_BY_ADMIN.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum  KickedReason {
    KICKED_BY_ADMIN("IMCORE/CR_KICKED_BY_ADMIN"),
    KICKED_BY_SELF("IMCORE/CR_KICKED_BY_SELF"),
    KICKED_BY_DESTORY("IMCORE/CR_KICKED_AS_CHATROOM_DESTROYED");

    /**
     * Kept private and read only by getReason; no getter exposes it.
     */
    private String mCode;
    KickedReason(String code) {
        this.mCode = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null, and any code that does not exactly match a stored string, both return KICKED_BY_ADMIN.
     */
    public static KickedReason getReason(String value){
        if (value == null) {
            return KickedReason.KICKED_BY_ADMIN;
        }
        for (KickedReason v : KickedReason.values()) {
            if (v.mCode.equals(value)) {
                return v;
            }
        }
        return KICKED_BY_ADMIN;
    }
}
