package com.nd.sdp.ele.act.service.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Error body of the activity service, read from a failed answer and passed on to the
 * subscriber as the error itself.
 */
@JsonIgnoreProperties(value = {"stackTrace", "cause", "localizedMessage", "suppressed"}, ignoreUnknown = true)
public class ErrorEntry extends RuntimeException {

    // The class annotation keeps Jackson from binding the Throwable properties of
    // RuntimeException.
    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    @JsonProperty("detail")
    private String detail;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // Returns the message field read from the body, so it is null when the body has none.
    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
