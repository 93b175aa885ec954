/*
 * Summary of a user's study in one project: days studied, courses completed, total study time and
 * rank. Jackson decodes it, and it is built on DBFlow's BaseModel.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyStudyData extends BaseModel implements Serializable {

    @JsonProperty("project_id")
    private String projectId;
    /**
     * The three totals are boxed Integers. An absent key leaves null, and unboxing that null into
     * an int throws NullPointerException.
     */
    @JsonProperty("total_study_day")
    private Integer totalStudyDay;
    @JsonProperty("total_complete_course")
    private Integer totalCompleteCourse;
    @JsonProperty("total_study_time")
    private Integer totalStudyTime;
    /**
     * A String, unlike the int rank of CourseUserItem, so it is kept as sent and not compared as a
     * number here.
     */
    @JsonProperty("rank")
    private String rank;
    /**
     * A String here, as in the progress records, and not a long as in CourseUserItem.
     */
    @JsonProperty("user_id")
    private String userId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public Integer getTotalStudyDay() {
        return totalStudyDay;
    }

    public void setTotalStudyDay(Integer totalStudyDay) {
        this.totalStudyDay = totalStudyDay;
    }

    public Integer getTotalCompleteCourse() {
        return totalCompleteCourse;
    }

    public void setTotalCompleteCourse(Integer totalCompleteCourse) {
        this.totalCompleteCourse = totalCompleteCourse;
    }

    public Integer getTotalStudyTime() {
        return totalStudyTime;
    }

    public void setTotalStudyTime(Integer totalStudyTime) {
        this.totalStudyTime = totalStudyTime;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
