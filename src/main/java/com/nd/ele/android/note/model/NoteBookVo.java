/*
 * Holds one notebook entry as Jackson reads it from a list response, with snake_case keys mapped
 * by @JsonProperty and unknown keys ignored. The parent and unit ids are kept as plain strings and
 * are not resolved here; a caller that needs the sub-notebooks passes id and unitId to the
 * gateway's getNoteBookAndChildren. Accessors only read and write the fields.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A notebook (one per course or unit) with its note count; hasChild tells whether it holds sub-notebooks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteBookVo implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("cover_url")
    private String coverUrl;

    /**
     * Plain string id of the parent notebook; null when the key is absent.
     */
    @JsonProperty("parent_id")
    private String parentId;

    /**
     * Passed as unit_id next to the notebook id when the children of this notebook are requested.
     */
    @JsonProperty("unit_id")
    private String unitId;

    /**
     * A missing has_child reads as false, so the notebook is then treated as having no
     * sub-notebooks.
     */
    @JsonProperty("has_child")
    private boolean hasChild;

    /**
     * Note count as an int; 0 when note_number is missing.
     */
    @JsonProperty("note_number")
    private int noteNumber;

    @JsonProperty("update_time")
    private String updateTime;

    public NoteBookVo() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public boolean getHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public int getNoteNumber() {
        return noteNumber;
    }

    public void setNoteNumber(int noteNumber) {
        this.noteNumber = noteNumber;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
