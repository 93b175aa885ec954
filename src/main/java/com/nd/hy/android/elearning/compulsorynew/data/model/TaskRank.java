/*
 * One row of a task ranking. The JSON-mapped fields (rank, study minutes and rate, user id, name
 * and logo) describe a ranked user, and the unannotated fields hold the project id, login user id,
 * date type, rank type, task id, update time and whether the row is the current user. As a
 * BaseProviderModel, its saves, updates, deletes and loads go through a content provider at
 * CONTENT_URI, and TaskRank_Adapter maps its fields to columns.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TaskRank extends BaseProviderModel<TaskRank> implements Serializable {
    public static final String NAME = "TaskRank";

    /**
     * Built once from the module authority and the table name; all four URI getters return this
     * value, so every operation uses one provider path.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);

    public TaskRank() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Auto-increment key, package-private so TaskRank_Adapter can set it after an insert; with a
     * value of 0 the adapter's exists returns false without querying.
     */
    long id;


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

    /**
     * 项目ID
     */
    int projectId;

    /**
     * 当前登录用户Id
     */
    long loginUserId;

    /**
     * 统计日期类别
     */
    int dateType = -1;
    /**
     * 排行榜类别
     */
    int rankType = -1;
    /**
     * 任务主键
     */
    String taskId = "-1";


    /**
     * Jackson fills this from the JSON key rank_num; the annotated fields below map their
     * snake_case keys in the same way.
     */
    @JsonProperty("rank_num")
    public int rankNum;

    @JsonProperty("study_minutes")
    public float studyMinutes;
    /**
     * Boxed so a missing rate stays null and is stored as SQL NULL, while the primitive
     * studyMinutes defaults to 0.
     */
    @JsonProperty("study_rate")
    public Float studyRate;

    @JsonProperty("user_id")
    public long userId;

    @JsonProperty("user_name")
    public String userName;

    @JsonProperty("user_logo_url")
    public String userLogoUrl;

    /**
     * 是否是自己
     */
    boolean isSelf = false;


    String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Rewrites updateTime from year-month-day hour:minute:second to month-day hour:minute,
     * dropping the year and the seconds. Null or blank input gives an empty string, and so does
     * text that fails to parse, because the exception is only printed.
     */
    public String getUpdateTimeDHM() {
        String updateTimeDHM = "";
        // New formatters on each call, because SimpleDateFormat is not thread-safe; both use the
        // default time zone, so the clock time is not shifted.
        SimpleDateFormat originalSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatSDF = new SimpleDateFormat("MM-dd HH:mm");
        try {
            if (StringUtil.isNotBlank(updateTime)) {
                updateTimeDHM = formatSDF.format(originalSDF.parse(updateTime));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return updateTimeDHM;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public long getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public Float getStudyRate() {
        return studyRate;
    }

    public void setStudyRate(Float studyRate) {
        this.studyRate = studyRate;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public float getStudyMinutes() {
        return studyMinutes;
    }

    public void setStudyMinutes(float studyMinutes) {
        this.studyMinutes = studyMinutes;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

}
