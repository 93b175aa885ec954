/*
 * Jackson-bound daily study record of a user within a project task: date, duration, course hours
 * and three integer flags. Besides the getters and setters, two derived checks read the week flag:
 * isWeekTask first, and isWeekTaskFinish built on it. The class extends DBFlow's BaseModel, is
 * Serializable and ignores unknown JSON keys.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StudyLog extends BaseModel implements Serializable {

    @JsonProperty("id")
    long id;
    @JsonProperty("log_id")
    String logId;
    @JsonProperty("project_id")
    int projectId;
    @JsonProperty("task_id")
    String taskId;
    @JsonProperty("user_id")
    long userId;
    @JsonProperty("study_date")
    String studyDate;
    /**
     * studyDuration is an int and userCourseHours a float; absent keys leave both at 0.
     */
    @JsonProperty("study_duration")
    int studyDuration;
    @JsonProperty("user_course_hours")
    float userCourseHours;
    /**
     * dailyTaskIsFinish and hasStudyTask are kept as raw ints, not booleans, and no method in this
     * class reads them.
     */
    @JsonProperty("daily_task_is_finish")
    int dailyTaskIsFinish;
    @JsonProperty("has_study_task")
    int hasStudyTask;
    /**
     * When the JSON lacks "is_week_finished" this stays 0, not -1, so isWeekTask treats the record
     * as a week task that is not finished.
     */
    @JsonProperty("is_week_finished")
    int isWeekFinished;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getStudyDate() {
        return studyDate;
    }

    public void setStudyDate(String studyDate) {
        this.studyDate = studyDate;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    public float getUserCourseHours() {
        return userCourseHours;
    }

    public void setUserCourseHours(float userCourseHours) {
        this.userCourseHours = userCourseHours;
    }

    public int getDailyTaskIsFinish() {
        return dailyTaskIsFinish;
    }

    public void setDailyTaskIsFinish(int dailyTaskIsFinish) {
        this.dailyTaskIsFinish = dailyTaskIsFinish;
    }

    public int getHasStudyTask() {
        return hasStudyTask;
    }

    public void setHasStudyTask(int hasStudyTask) {
        this.hasStudyTask = hasStudyTask;
    }

    public int getIsWeekFinished() {
        return isWeekFinished;
    }

    public void setIsWeekFinished(int isWeekFinished) {
        this.isWeekFinished = isWeekFinished;
    }

    /**
     * -1 in isWeekFinished means the task has no week target.
     */
    public boolean isWeekTask() {
        return isWeekFinished != -1;
    }

    /**
     * True only when the value is exactly 1. A value of -1 gives false through isWeekTask, and 0
     * or 2 give false through the equality test.
     */
    public boolean isWeekTaskFinish() {
        return isWeekTask() && isWeekFinished == 1;
    }
}
