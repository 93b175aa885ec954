/*
 * Jackson-bound record of one study resource in a user's project task, with its resource id held
 * as a String. It also holds title, logo, channel, status, hours, study time and nested records of
 * the last resource and last course learned. The outer class extends DBFlow's BaseModel, and the
 * two nested static classes are plain Serializable holders; all three skip unknown JSON keys. Each
 * field maps one snake_case key to a getter and setter pair, with no logic in between.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskResourceV2 extends BaseModel implements Serializable {

    @JsonProperty("id")
    long id;
    @JsonProperty("project_id")
    int projectId;
    @JsonProperty("task_id")
    String taskId;
    @JsonProperty("user_id")
    long userId;
    /**
     * Kept as a String, so a JSON number such as 1024 is read as "1024" and a non-numeric id is
     * accepted too. An absent key gives null.
     */
    @JsonProperty("resource_id")
    String resourceId;
    @JsonProperty("title")
    String title;
    @JsonProperty("logo_url")
    String logoUrl;
    /**
     * Absent hour and time keys leave 0f, so a zero here does not show whether the JSON carried
     * the value.
     */
    @JsonProperty("pass_hour")
    float passHour;
    @JsonProperty("user_hour")
    float userHour;
    @JsonProperty("channel")
    String channel;
    /**
     * status is a raw int; nothing in this class maps its values to states.
     */
    @JsonProperty("status")
    int status;
    @JsonProperty("study_time")
    float studyTime;
    /**
     * Both nested objects stay null unless the JSON carries them, so check them before
     * dereferencing.
     */
    @JsonProperty("last_learn_resource_vo")
    LastLearnResourceVo lastLearnResourceVo;
    /**
     * The key string is matched literally, including "cource". Changing it stops Jackson from
     * filling this field.
     */
    @JsonProperty("last_learn_cource_vo")
    LastLearnCourseVo lastLearnCourceVo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public float getPassHour() {
        return passHour;
    }

    public void setPassHour(float passHour) {
        this.passHour = passHour;
    }

    public float getUserHour() {
        return userHour;
    }

    public void setUserHour(float userHour) {
        this.userHour = userHour;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(float studyTime) {
        this.studyTime = studyTime;
    }

    public LastLearnResourceVo getLastLearnResourceVo() {
        return lastLearnResourceVo;
    }

    public void setLastLearnResourceVo(LastLearnResourceVo lastLearnResourceVo) {
        this.lastLearnResourceVo = lastLearnResourceVo;
    }

    public LastLearnCourseVo getLastLearnCourceVo() {
        return lastLearnCourceVo;
    }

    public void setLastLearnCourceVo(LastLearnCourseVo lastLearnCourceVo) {
        this.lastLearnCourceVo = lastLearnCourceVo;
    }

    /**
     * These nested types belong to TaskResourceV2 and are distinct from TaskResource's classes of
     * the same names. Objects therefore cannot move between the two models without copying id and
     * title.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LastLearnResourceVo implements Serializable {
        @JsonProperty("id")
        private String id;
        @JsonProperty("title")
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds only an id string and a title; both stay null when their keys are absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LastLearnCourseVo implements Serializable {
        @JsonProperty("id")
        private String id;
        @JsonProperty("title")
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
