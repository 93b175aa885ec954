/*
 * Holds the response for one report of a note, mapped from snake_case JSON keys by Jackson with
 * unknown keys ignored. reportNote in the data layer returns it; like NotePraise it carries no
 * count, so any shown report count has to be updated by the caller.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * One user's report of a note.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteReport implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("note_id")
    private String noteId;

    /**
     * A long, so a missing user_id reads as 0.
     */
    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("create_time")
    private String createTime;

    public NoteReport() {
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

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
