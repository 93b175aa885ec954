/*
 * Jackson bean for one page-read entry: the user, course and resource ids, plus the page span and
 * the time span it covers. Keys it does not declare are ignored. An int whose key is missing stays
 * 0, so partial JSON yields a zero span instead of an error.
 */
package com.nd.hy.android.course.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A document page read by a user in a course, waiting to be reported as study progress.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReadStudyProgressRecord implements Serializable {

    /**
     * The ids are stored as given; nothing here checks them for null or empty.
     */
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("course_id")
    private String courseId;
    @JsonProperty("resource_id")
    private String resourceId;
    /**
     * These use full key names such as start_position, unlike the ps and pe keys of StudyProgress,
     * so JSON of one does not fill the other.
     */
    @JsonProperty("start_position")
    private int startPosition;
    @JsonProperty("end_position")
    private int endPosition;
    @JsonProperty("start_time")
    private int startTime;
    @JsonProperty("end_time")
    private int endTime;

    public ReadStudyProgressRecord() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

}
