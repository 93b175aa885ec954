/*
 * Holds one note as the gateway lists it, read by Jackson from snake_case keys with unknown keys
 * ignored. It shares most fields with Note but has biz_data where Note has biz_param, and has no
 * context_id. It adds three per-viewer booleans, so moving data between the two types cannot copy
 * every field. Accessors only read and write fields, with no checks.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A note as the gateway lists it, with the current user's praise, excerpt and report flags.
 * Passed between pages as a Serializable extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteVo implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("target_id")
    private String targetId;

    @JsonProperty("target_name")
    private String targetName;

    @JsonProperty("project_id")
    private String projectId;

    @JsonProperty("content")
    private String content;

    @JsonProperty("is_open")
    private boolean open;

    @JsonProperty("excerpt_note_id")
    private String excerptNoteId;

    @JsonProperty("praise_count")
    private int praiseCount;

    @JsonProperty("report_count")
    private int reportCount;

    /**
     * A missing i_praised reads as false, the same as a note the viewer has not praised.
     */
    @JsonProperty("i_praised")
    private boolean iPraised;

    /**
     * A missing i_excerpted reads as false, the same as a note the viewer has not excerpted.
     */
    @JsonProperty("i_excerpted")
    private boolean iExcerpted;

    /**
     * A missing i_reported reads as false, the same as a note the viewer has not reported.
     */
    @JsonProperty("i_reported")
    private boolean iReported;

    @JsonProperty("biz_view")
    private String bizView;

    /**
     * Bound to biz_data; Note has no field for this key.
     */
    @JsonProperty("biz_data")
    private String bizData;

    @JsonProperty("biz_url")
    private String bizUrl;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("update_time")
    private String updateTime;

    /**
     * The no-argument constructor lets Jackson create the object and lets it be rebuilt from a
     * Serializable extra.
     */
    public NoteVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getExcerptNoteId() {
        return excerptNoteId;
    }

    public void setExcerptNoteId(String excerptNoteId) {
        this.excerptNoteId = excerptNoteId;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    /**
     * Getter names keep the field's lower-case i after get; the field annotation, not this name,
     * sets the JSON key i_praised.
     */
    public boolean getiPraised() {
        return iPraised;
    }

    public void setiPraised(boolean iPraised) {
        this.iPraised = iPraised;
    }

    /**
     * As with getiPraised, the JSON key comes from the field annotation.
     */
    public boolean getiExcerpted() {
        return iExcerpted;
    }

    public void setiExcerpted(boolean iExcerpted) {
        this.iExcerpted = iExcerpted;
    }

    /**
     * As with getiPraised, the JSON key comes from the field annotation.
     */
    public boolean getiReported() {
        return iReported;
    }

    public void setiReported(boolean iReported) {
        this.iReported = iReported;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
