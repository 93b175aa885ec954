/*
 * Mutable pair of a user id and a millisecond timestamp of that user's last send, with plain
 * getters and setters and no logic of its own.
 */
package com.nd.conference.bean;

public class ConfSocialPersonInfo {
    private String userid;
    /**
     * Stays 0 when the no-argument constructor is used and the setter is never called.
     */
    private long lastSendMillis = 0;

    public ConfSocialPersonInfo() {

    }

    public ConfSocialPersonInfo(String userid, long lastSendMillis) {
        this.userid = userid;
        this.lastSendMillis = lastSendMillis;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public long getLastSendMillis() {
        return lastSendMillis;
    }

    public void setLastSendMillis(long lastSendMillis) {
        this.lastSendMillis = lastSendMillis;
    }
}
