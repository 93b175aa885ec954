/*
 * Jackson-mapped request body for editing a note: content, business url, target id and target name
 * as strings, plus the public flag, each bound to a snake_case key. It holds a subset of
 * NoteForCreate's fields, without the context, excerpt, or business view and parameter.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class NoteForUpdate {

    @JsonProperty("content")
    private String content;

    @JsonProperty("biz_url")
    private String bizUrl;

    @JsonProperty("target_name")
    private String targetName;

    /**
     * Primitive, so it can't be left null: an update that never calls setOpen carries false.
     */
    @JsonProperty("is_open")
    private boolean isOpen;

    @JsonProperty("target_id")
    private String targetId;

    public NoteForUpdate() {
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

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
