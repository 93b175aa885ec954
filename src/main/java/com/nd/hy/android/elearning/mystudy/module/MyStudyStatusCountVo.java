/*
 * Holds per-status counts of a user's study items. Jackson fills the counts from JSON through the
 * @JsonProperty names. The DBFlow adapter and table classes store the object as one row of
 * my_study_status_count_vo. The did field has no JSON name and is the table's primary key, so each
 * did value keeps at most one row of counts.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class MyStudyStatusCountVo extends BaseModel implements Serializable
{

    /**
     * 正在培训的必修课程数量
     */
    @JsonProperty("studying_require_course_count")
    private int studyingRequireCourseCount;

    /**
     * 审核中
     */
    @JsonProperty("checking_count")
    private int checkingCount;

    /**
     * 未开始
     */
    @JsonProperty("enrolling_count")
    private int enrollingCount;

    /**
     * 进行中
     */
    @JsonProperty("studying_count")
    private int studyingCount;

    /**
     * 已结束
     */
    @JsonProperty("finish_count")
    private int finishCount;

    private String did;

    /**
     * Total number of required courses, stored in require_course_count. It is separate from
     * studyingRequireCourseCount, which counts the required courses currently in training.
     */
    @JsonProperty("require_course_count")
    private int requireCourseCount;

    /**
     * The public no-argument constructor lets Jackson and the adapter's newInstance create an
     * empty object. Its counts start at 0 and did starts at null until the setters run.
     */
    public MyStudyStatusCountVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getStudyingRequireCourseCount() {
        return studyingRequireCourseCount;
    }

    public void setStudyingRequireCourseCount(int studyingRequireCourseCount) {
        this.studyingRequireCourseCount = studyingRequireCourseCount;
    }

    public int getCheckingCount()
    {
        return checkingCount;
    }

    public void setCheckingCount(int checkingCount)
    {
        this.checkingCount = checkingCount;
    }

    public int getEnrollingCount()
    {
        return enrollingCount;
    }

    public void setEnrollingCount(int enrollingCount)
    {
        this.enrollingCount = enrollingCount;
    }

    public int getStudyingCount()
    {
        return studyingCount;
    }

    public void setStudyingCount(int studyingCount)
    {
        this.studyingCount = studyingCount;
    }

    public int getFinishCount()
    {
        return finishCount;
    }

    public void setFinishCount(int finishCount)
    {
        this.finishCount = finishCount;
    }

    public String getDid()
    {
        return did;
    }

    public void setDid(String did)
    {
        this.did = did;
    }

    public int getRequireCourseCount() {
        return requireCourseCount;
    }

    public void setRequireCourseCount(int requireCourseCount) {
        this.requireCourseCount = requireCourseCount;
    }
}
