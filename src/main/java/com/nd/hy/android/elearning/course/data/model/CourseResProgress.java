/*
 * Local record of study progress in one resource: a record id, the owning course, the user and a
 * nested ProgressData. Each is mapped to a JSON key for Jackson and has a plain getter and setter.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * The user's study progress in one resource of a course, kept locally until it is uploaded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseResProgress extends BaseModel implements Serializable {

    /**
     * Read from the key _id, not id as in CourseVideoProgress; a primitive long, so it reads 0
     * until set.
     */
    @JsonProperty("_id")
    long id;
    @JsonProperty("course_id")
    String courseId;
    @JsonProperty("user_id")
    String userId;
    /**
     * Held by reference: getProgressData returns this same object, so changes made through it
     * change this record.
     */
    @JsonProperty("progress_data")
    ProgressData progressData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ProgressData getProgressData() {
        return progressData;
    }

    public void setProgressData(ProgressData progressData) {
        this.progressData = progressData;
    }
}
