/*
 * Error details nested in an HTTP log record, which Jackson writes with message under the key m
 * and strackMessage under the key sm.
 */
package com.nd.hy.androd.cache.log.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ErrorMessage implements Serializable {
    /**
     * Jackson skips code in both directions, so it is never written to JSON and stays null after
     * parsing; toString leaves it out too.
     */
    @JsonIgnore
    public String code;

    @JsonProperty("m")
    public String message;

    @JsonProperty("sm")
    public String strackMessage;

    @Override
    public String toString() {
        return "ErrorMessage{" +
                "message='" + message + '\'' +
                ", strackMessage='" + strackMessage + '\'' +
                '}';
    }
}
