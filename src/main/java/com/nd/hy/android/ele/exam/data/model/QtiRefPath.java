/*
 * Wraps the single ref_path string of a resource gateway reply for Jackson, ignoring any other
 * keys.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Where the resource gateway keeps the question resources (ref_path).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QtiRefPath implements Serializable {

    @JsonProperty("ref_path")
    private String refPath;

    public String getRefPath() {
        return refPath;
    }

    /**
     * Lets a caller fill in or replace the path after parsing, besides Jackson.
     */
    public void setRefPath(String refPath) {
        this.refPath = refPath;
    }
}
