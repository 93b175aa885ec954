/*
 * Deserialized list of study-type items plus the navigation migration flag; because the flag is a
 * primitive int, a response without migration reads as 0, meaning not satisfied.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ProjectStudyTypes implements Serializable {
    @JsonProperty(value = "items")
    private List<StudyTypeItem> items;
    @JsonProperty(value = "migration")
    private int migration;//是否满足导航迁移，0不满足，1满足

    public List<StudyTypeItem> getItems() {
        return items;
    }

    public void setItems(List<StudyTypeItem> items) {
        this.items = items;
    }

    public int getMigration() {
        return migration;
    }

    public void setMigration(int migration) {
        this.migration = migration;
    }
}
