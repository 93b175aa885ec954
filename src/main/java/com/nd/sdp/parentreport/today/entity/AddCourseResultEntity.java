package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to adding a course: the id of the new course.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddCourseResultEntity {

    /**
     * The server's "id" field is read into course_id. Other fields are ignored.
     */
    @JsonProperty("id")
    private String course_id;

    public String getCourse_id() {
        return course_id;
    }
}
