/*
 * Maps one course of the open course list, using @JsonProperty to bind snake_case JSON keys such
 * as name, enrolment_count and cover_url to Java fields. OpenCourseEntry holds a list of these
 * items. Every numeric key is bound to an int field, so a missing key reads back as 0 rather than
 * null, while the String fields stay null.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class OpenCourseListItem implements Serializable {
    @JsonProperty(value = "id")
    private String courseId;

    @JsonProperty(value = "unit_id")
    private String unitId;

    @JsonProperty(value = "top_number")
    private int topNumber;

    /**
     * The project id is declared int here, whereas the ClientApi path methods take the project id
     * as a String, so passing this value on needs a conversion such as String.valueOf.
     */
    @JsonProperty(value = "project_id")
    private int projectId;

    /**
     * The JSON key name is stored in courseTitle, so its accessors are getCourseTitle and
     * setCourseTitle; trace the field by the annotation value rather than by the key.
     */
    @JsonProperty(value = "name")
    private String courseTitle;

    @JsonProperty(value = "enrolment_count")
    private int enrolmentCount;

    @JsonProperty(value = "cover_url")
    private String coverUrl;

    @JsonProperty(value = "description")
    private String description;

    /**
     * The period arrives as a string, and its unit arrives separately in period_unit; this class
     * only stores the two values and neither parses nor combines them.
     */
    @JsonProperty(value = "period")
    private String period;

    @JsonProperty(value = "period_unit")
    private String periodUnit;

    @JsonProperty(value = "resource_total_count")
    private int resourceTotalCount;

    /**
     * Unlike the other fields, this one keeps the snake_case JSON key as its Java name, so its
     * accessors are getEffective_resource_count and setEffective_resource_count.
     */
    @JsonProperty(value = "effective_resource_count")
    private int effective_resource_count;

    @JsonProperty(value = "experience_type")
    private int experienceType;

    @JsonProperty(value = "period_display_type")
    private int periodDisplayType;

    public OpenCourseListItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getEffective_resource_count() {
        return effective_resource_count;
    }

    public void setEffective_resource_count(int effective_resource_count) {
        this.effective_resource_count = effective_resource_count;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getTopNumber() {
        return topNumber;
    }

    public void setTopNumber(int topNumber) {
        this.topNumber = topNumber;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public int getEnrolmentCount() {
        return enrolmentCount;
    }

    public void setEnrolmentCount(int enrolmentCount) {
        this.enrolmentCount = enrolmentCount;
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

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public void setResourceTotalCount(int resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    public int getExperienceType() {
        return experienceType;
    }

    public void setExperienceType(int experienceType) {
        this.experienceType = experienceType;
    }

    public int getPeriodDisplayType() {
        return periodDisplayType;
    }

    public void setPeriodDisplayType(int period_display_type) {
        this.periodDisplayType = period_display_type;
    }
}
