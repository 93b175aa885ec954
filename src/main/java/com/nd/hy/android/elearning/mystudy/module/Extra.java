/*
 * Holds extra attributes read from JSON by Jackson, each field bound to a snake_case key. All
 * numeric fields are primitives, so a missing key leaves 0 or 0.0, which cannot be told apart from
 * a real zero. startYear and nodeId are strings and stay null when absent.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class Extra {
    @JsonProperty("status")
    private int status;

    public Extra() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @JsonProperty("course_count")
    private int courseCount;

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    /**
     * The score fields are doubles, so fractional scores keep their decimals.
     */
    @JsonProperty("total_course_score")
    private double totalCourseScore;

    public double getTotalCourseScore() {
        return totalCourseScore;
    }

    public void setTotalCourseScore(double totalCourseScore) {
        this.totalCourseScore = totalCourseScore;
    }

    @JsonProperty("pass_score")
    private double passScore;

    public double getPassScore() {
        return passScore;
    }

    public void setPassScore(double passScore) {
        this.passScore = passScore;
    }

    /**
     * The year is kept as text, while the season next to it is a number.
     */
    @JsonProperty("start_year")
    private String startYear;

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    @JsonProperty("start_season")
    private int startSeason;

    public int getStartSeason() {
        return startSeason;
    }

    public void setStartSeason(int startSeason) {
        this.startSeason = startSeason;
    }

    @JsonProperty("user_count")
    private int userCount;

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @JsonProperty("node_id")
    private String nodeId;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
