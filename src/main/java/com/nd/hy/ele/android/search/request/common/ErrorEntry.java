package com.nd.hy.ele.android.search.request.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Error body of the learning services: a code and a message for the user. A code that is not a
 * number (for example "ELEARNING/NOT_FOUND") is kept in codeName and reads as -1.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry implements Serializable {

    /**
     * Stays -1 when the code is missing, null or not a number.
     */
    private int code = -1;
    private String codeName;
    @JsonProperty("message")
    private String message;
    @JsonProperty("detail")
    private String detail;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Accepts any JSON value: 404 and "404" both give code 404, while "ELEARNING/NOT_FOUND" is
     * kept as the name and gives -1.
     */
    @JsonProperty("code")
    public void setCodeValue(Object value) {
        codeName = value == null ? null : String.valueOf(value);
        try {
            code = codeName == null ? -1 : Integer.parseInt(codeName);
        } catch (NumberFormatException e) {
            code = -1;
        }
    }

    /**
     * Writes back the original text when there is one, otherwise the number, so non-numeric codes
     * survive a round trip.
     */
    @JsonProperty("code")
    public String getCodeName() {
        return codeName != null ? codeName : String.valueOf(code);
    }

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
