/*
 * Holds a user's continue-study summary: study day, time, completed-course and star totals plus a
 * list of CourseVos. Jackson reads it from server keys, and it is saved as one row per type in
 * ele_continue_study_info. The course list goes into a single text column through
 * CourseVos.ListConverter. display_name is the column that the 3121 migration adds to older
 * databases.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.db.DbConstants;
import com.nd.hy.android.elearning.mystudy.db.EleMyStudyDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 继续学习信息
 */
@Table(database = EleMyStudyDatabase.class, name = DbConstants.Table.CONTINUESTUDYINFO)
public class EleContinueStudyInfo extends BaseModel {
    /**
     * These totals are primitive ints, so a key absent from the JSON leaves the total at 0 rather
     * than null.
     */
    @Column
    @JsonProperty("total_study_day")
    private int totalStudyDay;
    @Column
    @JsonProperty("total_study_time")
    private int totalStudyTime;
    @Column
    @JsonProperty("total_complete_course")
    private int totalCompleteCourse;
    @Column
    @JsonProperty("total_receive_star")
    private int totalReceiveStar;
    /**
     * The whole course list is one column converted as a unit, so changing one course means saving
     * the full list again.
     */
    @Column(typeConverter = CourseVos.ListConverter.class)
    @JsonProperty("course_vos")
    private List<CourseVos> item;

    private String userId;

    /**
     * As the primary key, type allows one row per type. Saving another record of the same type
     * updates the stored row.
     */
    @PrimaryKey
    @Column
    @JsonProperty("type")
    private String type;

    @Column(name = "display_name")
    @JsonProperty("display_name")
    private String displayName;

    /**
     * The no-argument constructor lets DBFlow and Jackson create an instance before filling its
     * fields.
     */
    public EleContinueStudyInfo() {
    }

    public int getTotalStudyDay() {
        return totalStudyDay;
    }

    public void setTotalStudyDay(int totalStudyDay) {
        this.totalStudyDay = totalStudyDay;
    }

    public int getTotalStudyTime() {
        return totalStudyTime;
    }

    public void setTotalStudyTime(int totalStudyTime) {
        this.totalStudyTime = totalStudyTime;
    }

    public int getTotalCompleteCourse() {
        return totalCompleteCourse;
    }

    public void setTotalCompleteCourse(int totalCompleteCourse) {
        this.totalCompleteCourse = totalCompleteCourse;
    }

    public int getTotalReceiveStar() {
        return totalReceiveStar;
    }

    public void setTotalReceiveStar(int totalReceiveStar) {
        this.totalReceiveStar = totalReceiveStar;
    }

    public List<CourseVos> getItem() {
        return item;
    }

    public void setItem(List<CourseVos> item) {
        this.item = item;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
