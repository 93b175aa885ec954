package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A course added to the student's timetable: the subject, the day of the week and the period.
 */
public class PostCourseTableEntity {

    /**
     * There are no getters; Jackson writes these annotated fields under the snake_case names the
     * service expects.
     */
    @JsonProperty("subject_id")
    private String subjectId;
    @JsonProperty("day_num")
    private int dayNum;
    @JsonProperty("hour_num")
    private int hourNum;

    public PostCourseTableEntity(String subjectId, int dayNum, int hourNum) {
        this.subjectId = subjectId;
        this.dayNum = dayNum;
        this.hourNum = hourNum;
    }
}
