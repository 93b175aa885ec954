/*
 * Holds one training entry as a summary for listing: Jackson fills its fields from snake_case JSON
 * keys, and it extends DBFlow BaseModel like the intro model. Apart from two derived readers, the
 * accessors only read or write their field. The course count a caller gets comes from the resource
 * total rather than from its own field. The experience flag is derived from an integer code.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class TrainInfoItem extends BaseModel implements Serializable {

    /**
     * The JSON key id lands in a field named trainId, so getTrainId reads what the server sends as
     * id.
     */
    @JsonProperty("id")
    private String trainId;

    @JsonProperty("project_id")
    private int projectId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("cover")
    private String cover;

    // 资源数量
    @JsonProperty("resource_total_count")
    private int resourceTotalCount;

    @JsonProperty("exam_count")
    private int examCount;

    @JsonProperty("user_count")
    private int userCount;

    @JsonProperty("require_hour")
    private double requireHour;

    @JsonProperty("option_hour")
    private double optionHour;

    @JsonProperty("require_course_count")
    private int requireCourseCount;

    @JsonProperty("option_course_count")
    private int optionCourseCount;

    @JsonProperty("course_hour")
    private double courseHour;

    @JsonProperty("course_count")
    private int courseCount;

    @JsonProperty("period_display_type")
    private int periodDisplayType;

    /**
     * Kept as the raw integer from JSON; isExperienceType reduces it to a flag.
     */
    @JsonProperty("experience_type")
    private int experienceType;

    public TrainInfoItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public void setResourceTotalCount(int resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    public void setExperienceType(int experienceType) {
        this.experienceType = experienceType;
    }

    public int getExperienceType() {
        return experienceType;
    }

    /**
     * True only when the code equals 1. Codes 0, 2 or any other value all give false.
     */
    public boolean isExperienceType() {
        return experienceType == 1 ? true : false;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Reads resourceTotalCount and not the courseCount field. With resource_total_count 7 and
     * course_count 3 in the JSON, this returns 7.
     */
    public int getCourseCount() {
        return getResourceTotalCount();
    }

    /**
     * Writes a field that getCourseCount does not read, so a value set here does not come back
     * from getCourseCount.
     */
    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public double getRequireHour() {
        return requireHour;
    }

    public void setRequireHour(double requireHour) {
        this.requireHour = requireHour;
    }

    public double getOptionHour() {
        return optionHour;
    }

    public void setOptionHour(double optionHour) {
        this.optionHour = optionHour;
    }

    public int getRequireCourseCount() {
        return requireCourseCount;
    }

    public void setRequireCourseCount(int requireCourseCount) {
        this.requireCourseCount = requireCourseCount;
    }

    public int getOptionCourseCount() {
        return optionCourseCount;
    }

    public void setOptionCourseCount(int optionCourseCount) {
        this.optionCourseCount = optionCourseCount;
    }

    public double getCourseHour() {
        return courseHour;
    }

    public void setCourseHour(double courseHour) {
        this.courseHour = courseHour;
    }

    public int getPeriodDisplayType() {
        return periodDisplayType;
    }

    public void setPeriodDisplayType(int periodDisplayType) {
        this.periodDisplayType = periodDisplayType;
    }

}
