/*
 * Keeps the server's current_time string beside a local elapsedRealtime value.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ServerTime implements Serializable {

    private static final long serialVersionUID = 7045671900558881135L;

    @JsonProperty("current_time")
    public String serverTime;

    /**
     * Not annotated; as a public field Jackson maps it under the name elapsedRealtime.
     */
    public long elapsedRealtime;

    public ServerTime() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
