/*
 * Carries one note exchanged as JSON, with a getter and a setter for every field so Jackson can
 * both read and write it. Each field is mapped through its @JsonProperty name, so the JSON key
 * stays fixed even where the Java name differs, as tagetId maps to target_id. The note, target,
 * excerpt and context ids are strings, while the user and project ids are longs. Times are held as
 * unparsed strings and counters as ints.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class Note {

    /**
     * 笔记ID
     */
    @JsonProperty("id")
    private String id;

    /**
     * 作者用户ID
     */
    @JsonProperty("user_id")
    private long userId;

    /**
     * 笔记内容
     */
    @JsonProperty("content")
    private String content;

    /**
     * 笔记目标ID
     */
    @JsonProperty("target_id")
    private String tagetId;

    /**
     * 笔记目标名
     */
    @JsonProperty("target_name")
    private String targetName;

    /**
     * 是否公开
     * <p>true 表示公开
     * <p>false 表示不公开
     */
    @JsonProperty("is_open")
    private boolean isOpen;

    /**
     * 点赞数
     */
    @JsonProperty("praise_count")
    private int praiseCount;

    /**
     * The raw string from JSON; nothing in this class parses or checks its format, and the same
     * holds for updateTime.
     */
    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("update_time")
    private String updateTime;

    /**
     * Numeric here, while PkVo holds its project id as a String, so comparing the two needs a
     * conversion.
     */
    @JsonProperty("project_id")
    private long projectId;

    /**
     * Left at 0 when the JSON omits report_count, since int fields default to zero; praiseCount
     * behaves the same way.
     */
    @JsonProperty("report_count")
    private int reportCount;

    /**
     * 摘录笔记ID
     */
    @JsonProperty("excerpt_note_id")
    private String excerptNoteId;

    /**
     * 业务系统访问URL
     */
    @JsonProperty("biz_url")
    private String bizUrl;

    /**
     * 业务系统访问URL携带的额外参数
     */
    @JsonProperty("biz_param")
    private String bizParam;

    /**
     * 上下文ID
     */
    @JsonProperty("context_id")
    private String contextId;

    /**
     * 业务系统访问View
     */
    @JsonProperty("biz_view")
    private String bizView;


    /**
     * Jackson creates notes through this no-argument constructor and then fills fields, so it must
     * stay argument-free.
     */
    public Note() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The method keeps the field's spelling. The JSON key target_id comes from the field's
     * annotation, not from this name.
     */
    public String getTagetId() {
        return tagetId;
    }

    public void setTagetId(String tagetId) {
        this.tagetId = tagetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Returns false when the JSON had no is_open key, since boolean fields default to false.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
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

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public String getExcerptNoteId() {
        return excerptNoteId;
    }

    public void setExcerptNoteId(String excerptNoteId) {
        this.excerptNoteId = excerptNoteId;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public String getBizParam() {
        return bizParam;
    }

    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }
}
