package com.nd.hy.android.search.tag.service.api;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Error body of the tag service read by Jackson; code holds a WAF/ code and message holds
 * readable text.
 */
public class ErrorEntry {
    /**
     * code is read as a String here, while the share module's ErrorEntry reads it as an int.
     */
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;

    public ErrorEntry() {
        // Boolean.FALSE unboxes to false, so the print never runs; the line only keeps a reference
        // to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Allows the shown message to be replaced, for example by a local text.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
