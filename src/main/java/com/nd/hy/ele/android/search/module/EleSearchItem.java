/*
 * Jackson model of one search hit, covering several kinds of unit in one flat shape. General
 * fields apply to any hit, while the counts, study hours, exam status and times are filled only by
 * some kinds. Unknown keys are ignored, so fields a kind lacks simply stay at their defaults.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One hit of the keyword search over the user's learning units.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleSearchItem implements Serializable {
    /**
     * The getters and setters carry no annotations. Jackson pairs them with these fields by name,
     * so writing the object uses the same snake_case keys it reads.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * custom_type holds the kind of the hit as a string; nothing here limits its values.
     */
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("description")
    private String description;
    /**
     * A missing count stays 0 here and in the other int counters, so 0 and absent look the same.
     */
    @JsonProperty("effective_resource_count")
    private int effectiveResourceCount;
    @JsonProperty("user_count")
    private int userCount;
    @JsonProperty("course_count")
    private int courseCount;
    /**
     * A double, so study hours such as 1.5 keep their fraction.
     */
    @JsonProperty("study_hour")
    private double studyHour;
    /**
     * exam_status arrives as an int code; this class gives no meaning to its values.
     */
    @JsonProperty("exam_status")
    private int examStatus;
    /**
     * A missing sub_type reads as 0, which getSubType's note counts as an exam.
     */
    @JsonProperty("sub_type")
    private int subType;
    /**
     * Begin and end times stay raw strings; nothing here parses them.
     */
    @JsonProperty("begin_time")
    private String beginTime;
    @JsonProperty("end_time")
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public int getEffectiveResourceCount() {
        return effectiveResourceCount;
    }

    public void setEffectiveResourceCount(int effectiveResourceCount) {
        this.effectiveResourceCount = effectiveResourceCount;
    }
    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }
    public double getStudyHour() {
        return studyHour;
    }

    public void setStudyHour(double studyHour) {
        this.studyHour = studyHour;
    }
    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The kind of exam (for an exam item): 0 and 1 are exams, 2 a barrier, 3 a competition.
     */
    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
