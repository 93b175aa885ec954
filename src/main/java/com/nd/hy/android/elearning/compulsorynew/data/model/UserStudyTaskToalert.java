/*
 * Plain data holder for a JSON payload, read and written by Jackson through the key names in its
 * @JsonProperty annotations. Those keys are snake_case, such as finish_percent, and map to
 * camelCase fields. It nests a second holder for the rank_user_to_alert_vo object and a
 * TaskDetailInfo for task_vo. There is no logic beyond getters and setters, so each value is
 * whatever the payload held. A key missing from the payload leaves its field at 0, 0.0 or null.
 * The outer class and its nested type implement Serializable, so an instance can be serialized
 * whole.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserStudyTaskToalert implements Serializable {
    /**
     * Holds the nested rank_user_to_alert_vo object. It is static so Jackson can build it through
     * the no-argument constructor without an outer instance, and Serializable so the outer
     * object's non-transient field of this type can be serialized too.
     */
    public static class rankUserToAlertVInfo implements Serializable {
        @JsonProperty("difference")
        private int difference;

        /**
         * The is_rise key arrives as a number and is kept as an int; no mapping to boolean happens
         * here.
         */
        @JsonProperty("is_rise")
        private int isRise;

        @JsonProperty("rank")
        private int rank;

        /**
         * Kept as the raw string from update_time; nothing in this class parses it.
         */
        @JsonProperty("update_time")
        private String updateTime;

        @JsonProperty("user_count")
        private int userCount;

        /**
         * user_id is an int here, while the outer class holds its own user_id as a long; a value
         * above Integer.MAX_VALUE fits only the outer field.
         */
        @JsonProperty("user_id")
        private int userId;

        public rankUserToAlertVInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getDifference() {
            return difference;
        }

        public void setDifference(int difference) {
            this.difference = difference;
        }

        public int getIsRise() {
            return isRise;
        }

        public void setIsRise(int isRise) {
            this.isRise = isRise;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    @JsonProperty("distance_end")
    private int distanceEnd;

    @JsonProperty("finish_course_count")
    private int finishCourseCount;

    @JsonProperty("finish_exam_count")
    private int finishExamCount;

    @JsonProperty("finish_percent")
    private float finishPercent;

    /**
     * id and taskId are Strings while projectId is an int; each field keeps the type the payload
     * uses for its key.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("is_finish")
    private int isFinish;

    @JsonProperty("project_id")
    private int projectId;

    @JsonProperty("study_duration")
    private int studyDuration;

    @JsonProperty("task_id")
    private String taskId;

    @JsonProperty("unfinish_daily_task_count")
    private int unfinishDailyTaskCount;

    @JsonProperty("user_course_hours")
    private float userCourseHours;

    @JsonProperty("user_id")
    private long userId;

    /**
     * Left package-private, unlike the other fields, so classes in this package can read it
     * directly; Jackson still maps it through the annotation.
     */
    @JsonProperty("rank_user_to_alert_vo")
    rankUserToAlertVInfo rankUserToAlertVo;

    /**
     * The task_vo key fills this TaskDetailInfo; a missing key leaves it null, so callers need a
     * null check before reading from it.
     */
    @JsonProperty("task_vo")
    private TaskDetailInfo taskDetailInfo;

    @JsonProperty("study_minutes")
    private int studyMinutes;

    public UserStudyTaskToalert() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getStudyMinutes() {
        return studyMinutes;
    }

    public void setStudyMinutes(int studyMinutes) {
        this.studyMinutes = studyMinutes;
    }

    public int getDistanceEnd() {
        return distanceEnd;
    }

    public void setDistanceEnd(int distanceEnd) {
        this.distanceEnd = distanceEnd;
    }

    public int getFinishCourseCount() {
        return finishCourseCount;
    }

    public void setFinishCourseCount(int finishCourseCount) {
        this.finishCourseCount = finishCourseCount;
    }

    public int getFinishExamCount() {
        return finishExamCount;
    }

    public void setFinishExamCount(int finishExamCount) {
        this.finishExamCount = finishExamCount;
    }

    public float getFinishPercent() {
        return finishPercent;
    }

    public void setFinishPercent(float finishPercent) {
        this.finishPercent = finishPercent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int project_id) {
        this.projectId = project_id;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getUnfinishDailyTaskCount() {
        return unfinishDailyTaskCount;
    }

    public void setUnfinishDailyTaskCount(int unfinishDailyTaskCount) {
        this.unfinishDailyTaskCount = unfinishDailyTaskCount;
    }

    public float getUserCourseHours() {
        return userCourseHours;
    }

    public void setUserCourseHours(float userCourseHours) {
        this.userCourseHours = userCourseHours;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public rankUserToAlertVInfo getRankUserToAlertVo() {
        return rankUserToAlertVo;
    }

    public void setRankUserToAlertVo(rankUserToAlertVInfo rankUserToAlertVo) {
        this.rankUserToAlertVo = rankUserToAlertVo;
    }

    public TaskDetailInfo getTaskDetailInfo() {
        return taskDetailInfo;
    }

    public void setTaskDetailInfo(TaskDetailInfo taskDetailInfo) {
        this.taskDetailInfo = taskDetailInfo;
    }
}
