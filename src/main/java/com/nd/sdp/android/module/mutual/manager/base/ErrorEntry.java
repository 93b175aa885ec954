package com.nd.sdp.android.module.mutual.manager.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Error of a request: the code (a positive server or HTTP code, -1 for an unknown error, -2 when
 * the error itself could not be read) and its message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry {

    /**
     * Unknown JSON fields are ignored. A missing code stays 0, which is none of the documented
     * codes.
     */
    @JsonProperty("code")
    private int code;

    @JsonProperty("message")
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
