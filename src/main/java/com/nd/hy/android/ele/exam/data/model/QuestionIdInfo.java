package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One question asked for in a request body that lists questions by id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionIdInfo implements Serializable {

    @JsonProperty("id")
    private String id;

    /**
     * Jackson needs this no-arg constructor to read the JSON.
     */
    public QuestionIdInfo() {
    }

    /**
     * Written into the request body as {"id": ...}, one per question asked for.
     */
    public QuestionIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
