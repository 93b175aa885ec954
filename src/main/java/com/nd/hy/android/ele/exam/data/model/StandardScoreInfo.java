package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One point of the marking standard of a subjective question: what earns it and how much it is worth.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StandardScoreInfo implements Serializable {

    @JsonProperty("content")
    private String content;

    /**
     * A float, so fractional points are kept. It reads as 0 when missing.
     */
    @JsonProperty("score")
    private float score;

    public String getContent() {
        return content;
    }

    public float getScore() {
        return score;
    }
}
