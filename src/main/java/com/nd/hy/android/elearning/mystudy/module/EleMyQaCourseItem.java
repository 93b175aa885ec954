/*
 * Id and name of a course, filled by Jackson from the keys id and name and changeable through
 * setters; no other field is kept.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A course in which the user asked or answered questions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyQaCourseItem implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
