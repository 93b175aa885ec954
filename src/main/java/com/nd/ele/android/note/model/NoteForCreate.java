/*
 * Jackson-mapped request body for creating a note: eight string fields and one boolean, each bound
 * to a snake_case JSON key by its annotation. Beyond what NoteForUpdate carries, it adds the
 * context id, the excerpt note id, and the business view and parameter.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class NoteForCreate {

    @JsonProperty("content")
    private String content;

    @JsonProperty("biz_url")
    private String bizUrl;

    /**
     * NoteForUpdate has no counterpart, so this value is only ever sent when creating.
     */
    @JsonProperty("context_id")
    private String contextId;

    @JsonProperty("target_name")
    private String targetName;

    /**
     * Primitive, so it defaults to false unless setOpen(true) is called.
     */
    @JsonProperty("is_open")
    private boolean isOpen;

    @JsonProperty("excerpt_note_id")
    private String excerptNoteId;

    @JsonProperty("target_id")
    private String targetId;

    @JsonProperty("biz_view")
    private String bizView;

    public NoteForCreate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    /**
     * Its position among the methods changes nothing; it is mapped under biz_param like the other
     * fields.
     */
    @JsonProperty("biz_param")
    private String bizParam;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public boolean getOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getExcerptNoteId() {
        return excerptNoteId;
    }

    public void setExcerptNoteId(String excerptNoteId) {
        this.excerptNoteId = excerptNoteId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getBizParam() {
        return bizParam;
    }

    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

}
