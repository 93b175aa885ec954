/*
 * Holds one HTTP call's details in a form serialized to JSON with short keys, copied field by
 * field from an HttpMessage.
 */
package com.nd.hy.androd.cache.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class DbHttpMessage {

    /**
     * Not set by the constructor, so it stays null unless assigned directly.
     */
    @JsonProperty("e")
    public ErrorMessage errorMessage;

    /**
     * Jackson writes each field under its annotation's short key, for example url as u.
     */
    @JsonProperty("u")
    public String url;
    @JsonProperty("m")
    public String method;
    @JsonProperty("s")
    public String stateCode;
    @JsonProperty("rt")
    public String responseTime;
    @JsonProperty("t")
    public String time;

    @JsonProperty("rh")
    public String requestHeader;
    @JsonProperty("rph")
    public String responseHeader;

    public DbHttpMessage(HttpMessage message) {
        this.url = message.url;
        this.method = message.method;
        this.stateCode = message.stateCode;
        this.responseTime = message.responseTime;
        this.time = message.time;
        this.requestHeader = message.requestHeader;
        // responseHeader receives the response header value.
        this.responseHeader = message.responseHeader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
