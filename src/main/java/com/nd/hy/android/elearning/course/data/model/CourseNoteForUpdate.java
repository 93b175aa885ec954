/*
 * Request body for saving a course note. Callers fill it through the four setters, and Jackson
 * writes the fields under the keys content, is_open, target_id and target_name.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseNoteForUpdate implements Serializable {

    @JsonProperty("content")
    private String content;
    /**
     * A primitive boolean, so if setOpen is never called the note is sent with is_open false.
     */
    @JsonProperty("is_open")
    private boolean open;
    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;

    public void setContent(String content) {
        this.content = content;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

}
