package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The exam service's clock: its current time as a time string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerDate implements Serializable {

    /**
     * Read it with DateUtil.formatLong, which gives 0 for an empty or unreadable string.
     */
    @JsonProperty("date")
    private String date;

    public String getDate() {
        return date;
    }
}
