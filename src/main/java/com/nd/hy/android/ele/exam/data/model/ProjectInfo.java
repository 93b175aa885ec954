package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A project of the learning platform; its domain is the code under which its question resources are kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectInfo implements Serializable {

    @JsonProperty("id")
    private String id;

    /**
     * The code under which the project's question resources are kept. It is a separate field from
     * id.
     */
    @JsonProperty("domain")
    private String domain;

    public String getId() {
        return id;
    }

    public String getDomain() {
        return domain;
    }
}
