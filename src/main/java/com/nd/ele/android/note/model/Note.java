/*
 * Holds one note as Jackson reads it from JSON. Each field is bound to a snake_case key through
 * @JsonProperty, and keys that are not listed are dropped because unknown properties are ignored.
 * Being Serializable, a whole note can be written as a byte stream; every field is a primitive or
 * a String, so no other type has to be serializable. The getters and setters only read and write
 * fields and do no checks, so a missing key leaves null for strings and 0 or false for primitives.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A note as the note service returns it after adding, updating or excerpting; times are ISO strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Note implements Serializable {

    @JsonProperty("id")
    private String id;

    /**
     * The user id is a long, while every other id here is a String; a missing user_id reads as 0,
     * not null.
     */
    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("target_id")
    private String targetId;

    @JsonProperty("target_name")
    private String targetName;

    /**
     * Only this type and not NoteVo carries context_id, so this value is lost when a note is shown
     * through NoteVo.
     */
    @JsonProperty("context_id")
    private String contextId;

    @JsonProperty("project_id")
    private String projectId;

    @JsonProperty("content")
    private String content;

    /**
     * Bound to is_open through the field annotation, so the JSON key stays is_open even though the
     * getter is named getOpen.
     */
    @JsonProperty("is_open")
    private boolean open;

    /**
     * Bound to excerpt_note_id, the same key NoteVo uses, which lets both types name the note an
     * excerpt came from.
     */
    @JsonProperty("excerpt_note_id")
    private String excerptNoteId;

    /**
     * Both counts are int, so a missing key reads as 0 and cannot be told apart from a real zero.
     */
    @JsonProperty("praise_count")
    private int praiseCount;

    @JsonProperty("report_count")
    private int reportCount;

    @JsonProperty("biz_view")
    private String bizView;

    @JsonProperty("biz_url")
    private String bizUrl;

    /**
     * Only this type has biz_param; NoteVo has biz_data in its place, so this value does not carry
     * over between them.
     */
    @JsonProperty("biz_param")
    private String bizParam;

    /**
     * Times stay as the raw strings from JSON; nothing here parses them, so sorting or formatting
     * is up to the caller.
     */
    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("update_time")
    private String updateTime;

    /**
     * Jackson needs this no-argument constructor to build the object before it fills the annotated
     * fields.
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

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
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

    /**
     * Named getOpen rather than isOpen; the field annotation still decides the JSON key.
     */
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

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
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
