package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A subject the student learns, which the timetable can be filled with; "selected" marks the one
 * chosen in the course picker.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StudentSubjectEntity {

    @JsonProperty("subject_id")
    private String subjectId;
    @JsonProperty("subject_name")
    private String subjectName;
    /**
     * Kept out of JSON, so it starts false after every fetch and lives only on the client while a
     * course is picked.
     */
    @JsonIgnore
    private boolean selected;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
