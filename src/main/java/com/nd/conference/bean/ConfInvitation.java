package com.nd.conference.bean;

import java.io.Serializable;

/**
 * A user's answer to a conference invitation, posted to the conference's invitation endpoint.
 * Field names follow the wire keys.
 */
public class ConfInvitation implements Serializable {

    private String user_id;
    /**
     * org_id and result are primitives and read 0 until set; user_id reads null.
     */
    private long org_id;
    private int result;

    /**
     * The no-argument constructor lets the object be built field by field.
     */
    public ConfInvitation() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getOrg_id() {
        return org_id;
    }

    public void setOrg_id(long org_id) {
        this.org_id = org_id;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
