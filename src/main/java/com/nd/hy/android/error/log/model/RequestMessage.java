/*
 * Records a request's text, response body, response headers and IP as strings, written to JSON
 * under short keys.
 */
package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RequestMessage implements Serializable{
    @JsonProperty("rq")
    public String request;

    @JsonProperty("rpb")
    public String responseBody;

    @JsonProperty("rph")
    public String responseHeader;

    @JsonProperty("ip")
    public String ip;
}
