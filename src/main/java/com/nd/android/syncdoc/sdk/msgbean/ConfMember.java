package com.nd.android.syncdoc.sdk.msgbean;

/**
 * A member listed in the member added notice, filled from its JSON.
 */
public class ConfMember {
    /**
     * The field keeps the JSON key's name, and it has no setter.
     */
    private long user_id;

    public ConfMember() {
    }

    public long getUser_id() {
        return user_id;
    }
}
