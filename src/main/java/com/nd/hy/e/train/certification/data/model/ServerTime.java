/*
 * Wraps the server time read from the JSON key server_time. It is kept as a string, and no parsing
 * into a date or clock value happens here.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ServerTime implements Serializable{

    @JsonProperty("server_time")
    private String serverTime;

    public ServerTime() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

}
