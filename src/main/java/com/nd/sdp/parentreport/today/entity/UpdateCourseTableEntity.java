package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A new subject for a course of the timetable.
 */
public class UpdateCourseTableEntity {

    /**
     * Only the subject is sent; the course keeps its day and period.
     */
    @JsonProperty("subject_id")
    private String subjectId;

    public UpdateCourseTableEntity(String subjectId) {
        this.subjectId = subjectId;
    }
}
