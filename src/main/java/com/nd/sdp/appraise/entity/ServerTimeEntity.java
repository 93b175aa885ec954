/*
 * Holds the server_time value from JSON as an unparsed string, so callers must parse it
 * themselves. It is null when the field is missing.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ServerTimeEntity {
    //服务器时间
    @JsonProperty("server_time")
    private String mServerTime;

    public ServerTimeEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getmServerTime() {
        return mServerTime;
    }

    public void setmServerTime(String mServerTime) {
        this.mServerTime = mServerTime;
    }
}
