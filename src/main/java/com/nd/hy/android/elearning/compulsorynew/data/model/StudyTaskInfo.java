/*
 * Holds one study task record as it arrives in JSON: rank, study minutes, daily or weekly
 * duration, course hours, progress, finish state and a nested task detail. Jackson maps the
 * snake_case keys onto the fields through @JsonProperty. As a DBFlow provider model it is written
 * and read through a content provider, and its four URI methods all return CONTENT_URI. taskType
 * and did have no JSON key. taskType is set by callers through setTaskType and is read back by
 * getElearningStudyType.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

/**
 * 学习任务数据结构
 */
public class StudyTaskInfo extends BaseProviderModel<StudyTaskInfo> implements Serializable {
    public static final String NAME = "StudyTaskInfo";
    /**
     * Built from the content scheme, the authority from CompulsoryBase and NAME, so the URI path
     * ends in "StudyTaskInfo".
     */
    public static final Uri CONTENT_URI = ContentUtils
            .buildUri("content://", CompulsoryBase.getAuthority(), NAME);

    /**
     * Starts at -1, so a record whose JSON lacks rank_num reports -1 instead of 0.
     */
    @JsonProperty("rank_num")
    private int rankNum = -1;                     //当前排名
    @JsonProperty("type")
    private int type;                             //数据类型

    @JsonProperty("study_minutes")
    private int studyMinutes;                     //学习分钟数
    @JsonProperty("day_or_week_study_duration")
    private int dayOrWeekStudyDuration;           //当日(周)任务学习分钟数
    /**
     * No JSON key is bound here; the value comes from setTaskType. Only 3 and 4 give
     * getElearningStudyType a label.
     */
    int taskType;                                 //排行榜或最近学习类型
    @JsonProperty("begin_study_time")
    private String beginStudyTime;                //学习开始时间
    @JsonProperty("user_id")
    private long userId;                          //用户id
    @JsonProperty("user_course_hours")
    private float userCourseHours;                //用户课程学时
    @JsonProperty("unfinish_daily_task_count")
    private int unfinishDailyTaskCount;           //未完成的每日任务数
    /**
     * The whole "task_vo" object is bound to one TaskDetailInfo. The field stays null when the key
     * is absent, so callers of getTaskDetailInfo should check for null.
     */
    @JsonProperty("task_vo")
    private TaskDetailInfo taskDetailInfo;        //学习任务详情
    @JsonProperty("task_id")
    private String taskId;
    @JsonProperty("study_duration")
    private int studyDuration;
    @JsonProperty("project_id")
    private int projectId;
    @JsonProperty("last_study_time")
    private String lastStudyTime;
    /**
     * Kept as the raw number from "is_finish" rather than turned into a boolean.
     */
    @JsonProperty("is_finish")
    private int isFinish;
    /**
     * The JSON "id" lands here, apart from taskId, which comes from "task_id".
     */
    @JsonProperty("id")
    private String studyTaskid;
    @JsonProperty("finish_exam_count")
    private int finsihExamCount;
    @JsonProperty("finish_time")
    private String finishTime;
    @JsonProperty("finish_percent")
    private float finishPercent; //学习进度
    @JsonProperty("finish_course_count")
    private int finishCourseCount; //完成课程数量
    /**
     * Not filled from JSON and has no accessor; being package-private, it is reached only from
     * within this package.
     */
    long did;

    public int getStudyMinutes() {
        return studyMinutes;
    }

    public void setStudyMinutes(int studyMinutes) {
        this.studyMinutes = studyMinutes;
    }

    public int getDayOrWeekStudyDuration() {
        return dayOrWeekStudyDuration;
    }

    public void setDayOrWeekStudyDuration(int dayOrWeekStudyDuration) {
        this.dayOrWeekStudyDuration = dayOrWeekStudyDuration;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTaskType() {
        return taskType;
    }

    /**
     * Turns taskType into a label: 3 gives "learning", 4 gives "learned", and any other value,
     * including the default 0, gives an empty string, never null.
     */
    public String getElearningStudyType() {
        String type = "";
        if (taskType == 3) {
            type = "learning";
        } else if (taskType == 4) {
            type = "learned";
        }
        return type;
    }

    public String getBeginStudyTime() {
        return beginStudyTime;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setBeginStudyTime(String beginStudyTime) {
        this.beginStudyTime = beginStudyTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public float getUserCourseHours() {
        return userCourseHours;
    }

    public void setUserCourseHours(float userCourseHours) {
        this.userCourseHours = userCourseHours;
    }

    public int getUnfinishDailyTaskCount() {
        return unfinishDailyTaskCount;
    }

    public void setUnfinishDailyTaskCount(int unfinishDailyTaskCount) {
        this.unfinishDailyTaskCount = unfinishDailyTaskCount;
    }

    public TaskDetailInfo getTaskDetailInfo() {
        return taskDetailInfo;
    }

    public void setTaskDetailInfo(TaskDetailInfo taskDetailInfo) {
        this.taskDetailInfo = taskDetailInfo;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(String lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getStudyTaskid() {
        return studyTaskid;
    }

    public void setStudyTaskid(String studyTaskid) {
        this.studyTaskid = studyTaskid;
    }

    public int getFinsihExamCount() {
        return finsihExamCount;
    }

    public void setFinsihExamCount(int finsihExamCount) {
        this.finsihExamCount = finsihExamCount;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public float getFinishPercent() {
        return finishPercent;
    }

    public void setFinishPercent(float finishPercent) {
        this.finishPercent = finishPercent;
    }

    public int getFinishCourseCount() {
        return finishCourseCount;
    }

    public void setFinishCourseCount(int finishCourseCount) {
        this.finishCourseCount = finishCourseCount;
    }

    public StudyTaskInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Like the other three URI methods, this returns the shared CONTENT_URI without adding a
     * record id, so each operation targets the same StudyTaskInfo path.
     */
    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }
}
