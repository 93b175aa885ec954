/*
 * Read-only course note filled by Jackson from the JSON keys id, content and update_time; the
 * class has getters and no setters, so a decoded note's fields cannot be changed through it.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseNote implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("content")
    private String content;
    @JsonProperty("update_time")
    private String updateTime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return updateTime;
    }

}
