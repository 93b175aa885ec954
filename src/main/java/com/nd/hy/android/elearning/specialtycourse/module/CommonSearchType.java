package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One choice of a catalog filter (term, course type or score range) and whether it is the chosen one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonSearchType implements Serializable {

    @JsonProperty("type_id")
    private String typeId;
    @JsonProperty("name")
    private String name;
    /**
     * False when absent. setSelected changes only this item, so keeping one choice selected per
     * filter is up to the caller.
     */
    @JsonProperty("selected")
    private boolean selected;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
