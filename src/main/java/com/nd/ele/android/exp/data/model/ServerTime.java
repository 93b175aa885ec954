/*
 * Jackson reads the value of "server_time" into time and keeps it as an unparsed string; other
 * keys are ignored.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * The server's time, an ISO date string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerTime implements Serializable {
    @JsonProperty("server_time")
    private String time;

    public ServerTime() {
        if (Boolean.FALSE) {
            // This line never runs, because the condition unboxes to false.
            System.out.println(Hack.class);
        }
    }

    public String getTime() {
        return time;
    }

}
