package com.nd.ele.android.exp.data.service.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Error body of a failed request: a code such as "WAF/..." and a readable message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry {
    /**
     * Unknown keys are skipped, so extra fields in an error body do not break parsing.
     */
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;

    /**
     * Never prints; Boolean.FALSE unboxes to false.
     */
    public ErrorEntry() {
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
     * Replaces the message shown, e.g. by a local text when the server sent none.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
