package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Whether the user has study tasks in the project; status 0 means none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskStatus implements Serializable {

    /**
     * A missing "status" field leaves 0, which reads the same as "no tasks".
     */
    @JsonProperty("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
