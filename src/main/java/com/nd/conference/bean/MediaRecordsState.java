/*
 * Pairs a target user string with an integer record id, the same kinds of value a Mediarecord
 * holds in to_user and record_id.
 */
package com.nd.conference.bean;

public class MediaRecordsState {
    private String to_user;
    private int record_id;

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }
}
