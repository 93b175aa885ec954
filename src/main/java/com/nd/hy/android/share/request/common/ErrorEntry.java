/*
 * Error body mapped by Jackson, with a numeric code and a message. Unknown JSON fields are skipped
 * instead of failing the read. Being Serializable lets it be serialized along with an
 * InternalServerException that holds it.
 */
package com.nd.hy.android.share.request.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 服务端错误响应体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry implements Serializable {

    /**
     * When the body has no code, this stays 0.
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
