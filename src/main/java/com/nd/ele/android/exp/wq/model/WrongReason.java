/*
 * Mutable pair of a user tag id and the wrong-reason text for it; the constructor and setters
 * accept any value, including null, without checks.
 */
package com.nd.ele.android.exp.wq.model;

public class WrongReason {
    private String userTagId;
    private String wrongReason;

    public WrongReason(String userTagId, String wrongReason) {
        this.userTagId = userTagId;
        this.wrongReason = wrongReason;
    }

    public String getUserTagId() {
        return userTagId;
    }

    public void setUserTagId(String userTagId) {
        this.userTagId = userTagId;
    }

    public String getWrongReason() {
        return wrongReason;
    }

    public void setWrongReason(String wrongReason) {
        this.wrongReason = wrongReason;
    }
}
