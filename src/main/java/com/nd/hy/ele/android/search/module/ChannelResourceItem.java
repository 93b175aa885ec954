/*
 * Jackson model of one resource found in a channel, shared across resource kinds. Common list
 * fields sit on the item, and kind-specific numbers sit in the nested Extra. Unknown keys are
 * ignored. getExtra never returns null, so callers can read Extra figures on any item without
 * checks.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One resource of a channel (a course, train, exam, specialty, plan, lecturer...): its kind, its id in its own
 * service, what the list shows of it, and the kind-specific figures in extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelResourceItem implements Serializable {

    @JsonProperty("resource_id")
    private String resourceId;

    /**
     * The kind is a free string; nothing here checks it against a list.
     */
    @JsonProperty("type")
    private String type;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("cover_url")
    private String coverUrl;

    /**
     * A missing user_count or time_status stays 0; for time_status that matches none of 1, 2 or 3.
     */
    @JsonProperty("user_count")
    private int userCount;

    /**
     * 1 not started, 2 going on, 3 over (for resources with a time span, e.g. exams).
     */
    @JsonProperty("time_status")
    private int timeStatus;

    /**
     * Start and end times are kept as the raw server strings; no parsing happens in this class.
     */
    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    /**
     * Starts as an empty Extra, so a response without extra still has one; an explicit JSON null
     * replaces it with null.
     */
    @JsonProperty("extra")
    private Extra extra = new Extra();

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Extra getExtra() {
        // Covers the null case with a new all-default Extra on each call. That Extra is not
        // stored, so two calls give different instances.
        return extra == null ? new Extra() : extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /**
     * Figures of one kind of resource: hours of a course, scores of a specialty or plan, courses of a train,
     * units of a lecturer's list, node and start year of a specialty.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Extra implements Serializable {

        @JsonProperty("period")
        private double period;

        /**
         * Scores are doubles, so values like 59.5 keep their fraction.
         */
        @JsonProperty("total_course_score")
        private double totalCourseScore;

        @JsonProperty("pass_score")
        private double passScore;

        @JsonProperty("option_course_count")
        private int optionCourseCount;

        @JsonProperty("require_course_count")
        private int requireCourseCount;

        @JsonProperty("unit_count")
        private int unitCount;

        /**
         * Node id and start year are kept as text; Jackson coerces a JSON number here into its
         * string form.
         */
        @JsonProperty("node_id")
        private String nodeId;

        @JsonProperty("start_year")
        private String startYear;

        public double getPeriod() {
            return period;
        }

        public double getTotalCourseScore() {
            return totalCourseScore;
        }

        public double getPassScore() {
            return passScore;
        }

        public int getOptionCourseCount() {
            return optionCourseCount;
        }

        public int getRequireCourseCount() {
            return requireCourseCount;
        }

        public int getUnitCount() {
            return unitCount;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getStartYear() {
            return startYear;
        }
    }
}
