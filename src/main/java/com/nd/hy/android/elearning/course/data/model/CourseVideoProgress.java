/*
 * Local record of study progress for one video of a course: the video, a record id, course, user
 * and a nested ProgressData. The fields are mapped to JSON for Jackson, the class is built on
 * DBFlow's BaseModel, and every field has a plain getter and setter.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseVideoProgress extends BaseModel implements Serializable {

    @JsonProperty("video_id")
    String videoId;
    /**
     * Read from the key id, whereas CourseResProgress reads its id from _id; a primitive long that
     * is 0 until set.
     */
    @JsonProperty("id")
    long id;
    @JsonProperty("course_id")
    String courseId;
    @JsonProperty("user_id")
    String userId;
    /**
     * getProgressData returns this same object, not a copy, so edits through it change the record.
     */
    @JsonProperty("progress_data")
    ProgressData progressData;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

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
