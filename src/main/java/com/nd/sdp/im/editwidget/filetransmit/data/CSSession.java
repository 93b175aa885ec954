/*
 * Holds a content-service session token, the path it applies to and its expiry time. Jackson maps
 * these to the JSON keys path, session and expire_at through annotations on both the fields and
 * the accessors.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CSSession implements Serializable {
    @JsonProperty("path")
    private String path;

    @JsonProperty("session")
    private String session;

    @JsonProperty("expire_at")
    private long expireAt;

    public CSSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("path")
    public String getPath() {
        return path;
    }

    @JsonProperty("path")
    public void setPath(String path) {
        this.path = path;
    }

    @JsonProperty("session")
    public String getSession() {
        return session;
    }

    @JsonProperty("session")
    public void setSession(String session) {
        this.session = session;
    }

    @JsonProperty("expire_at")
    public long getExpireAt() {
        return expireAt;
    }

    @JsonProperty("expire_at")
    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    /**
     * Needs both strings non-empty (TextUtils.isEmpty treats null and "" alike) and a positive
     * expireAt. The expiry is not compared with the current time, so a session past its expire_at
     * still counts as valid.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(session) && !TextUtils.isEmpty(path) && expireAt > 0;
    }
}
