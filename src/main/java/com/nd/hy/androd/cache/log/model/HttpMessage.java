/*
 * Records one HTTP exchange for the log: URL, method, status, timing, headers, bodies and an
 * optional nested ErrorMessage. Jackson writes each field under a short key such as u or rpb, and
 * every value except the error is held as a string.
 */
package com.nd.hy.androd.cache.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class HttpMessage implements Serializable {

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

    /**
     * Written as a nested JSON object under e, inside which ErrorMessage leaves out its code
     * field.
     */
    @JsonProperty("e")
    public ErrorMessage errorMessage;

    @JsonProperty("rb")
    public String requestBody;

    @JsonProperty("rpb")
    public String responseBody;

    /**
     * Prints every field, including the full request and response bodies, and uses
     * ErrorMessage.toString for the error.
     */
    @Override
    public String toString() {
        return "HttpMessage{"
                + "url='" + url + '\''
                + ", method='" + method + '\''
                + ", stateCode='" + stateCode + '\''
                + ", responseTime='" + responseTime + '\''
                + ", time='" + time + '\''
                + ", requestHeader='" + requestHeader + '\''
                + ", responseHeader='" + responseHeader + '\''
                + ", errorMessage=" + errorMessage
                + ", requestBody='" + requestBody + '\''
                + ", responseBody='" + responseBody + '\''
                + '}';
    }
}
