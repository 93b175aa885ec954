/*
 * Holds one user's ranking-change record, filled from JSON through the Jackson field names and
 * stored through a content provider. The JSON fields carry rank values, study time and user
 * details. did and rankChangeType have no JSON name. getRankListTitle combines rankChangeType and
 * rankType into a localized heading. Every provider operation uses the single CONTENT_URI.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

/**
 * 区域排名更新
 */

public class RankChangeinfo extends BaseProviderModel<RankChangeinfo> implements Serializable {

    @JsonProperty("rank_type")
    private int rankType;
    @JsonProperty("rank_num")
    private int rankNum;
    @JsonProperty("up_or_down")
    private int upOrDown;
    @JsonProperty("study_time")
    private float studyTime;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("user_logo_url")
    private String userLogoUrl;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("user_total")
    private int userTotal;

    long did;
    int  rankChangeType;//排行类型 周周及月月

    public RankChangeinfo() {
        if(Boolean.FALSE){System.out.println(Hack.class);}
    }

    public String getRankListTitle() {
        // The format string takes two arguments: first the period text, then the scope text.
        String headTitleFormat = AppContextUtils.getContext().getString(R.string.ele_fnew_rank_list_title_formater);
        // Only rankChangeType 1 picks the week string; any other value, including the default 0,
        // picks the month string.
        String dateType  = rankChangeType==1?
                AppContextUtils.getContext().getString(R.string.ele_fnew_rank_type_week):AppContextUtils.getContext().getString(R.string.ele_fnew_rank_type_month);
        // rankType 1 picks ele_fnew_all_company, 2 picks ele_fnew_all_department, and any other
        // value picks ele_fnew_job_level; e.g. rankChangeType 1 with rankType 2 formats the week
        // and department strings into the heading.
        String rangeType = rankType==1?
                AppContextUtils.getContext().getString(R.string.ele_fnew_all_company):
                rankType==2?  AppContextUtils.getContext().getString(R.string.ele_fnew_all_department):AppContextUtils.getContext().getString(R.string.ele_fnew_job_level);

        return String.format(headTitleFormat, dateType, rangeType);
    }

    public int getRankChangeType() {
        return rankChangeType;
    }

    public void setRankChangeType(int rankChangeType) {
        this.rankChangeType = rankChangeType;
    }

    public int getUpOrDown() {
        return upOrDown;
    }

    public void setUpOrDown(int upOrDown) {
        this.upOrDown = upOrDown;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public float getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(float studyTime) {
        this.studyTime = studyTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserTotal() {
        return userTotal;
    }

    public void setUserTotal(int userTotal) {
        this.userTotal = userTotal;
    }

    /**
     * 数据库配置
     */
    public static final String NAME = "RankChangeinfo";
    /**
     * Built once when the class loads from the base scheme, the package-based authority and NAME
     * as the path, so the app context must be available by then.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri(CompulsoryBase.BASE_CONTENT_URI,
            CompulsoryBase.getAuthority(), RankChangeinfo.NAME);

    @Override
    public Uri getDeleteUri() {
        // Delete, insert, update and query all return the same URI, so each operation targets the
        // one table path.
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
