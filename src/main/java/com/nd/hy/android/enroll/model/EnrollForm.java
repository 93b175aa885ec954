/*
 * Jackson bean with the id, unit_id and settings keys, where settings is a list of EnrollFormItem
 * entries; unknown keys are ignored. settings stays null when its key is absent, so callers must
 * check it before iterating.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The enroll form of a learning unit: its items in display order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollForm implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("settings")
    private List<EnrollFormItem> settings;

    public EnrollForm() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public List<EnrollFormItem> getSettings() {
        return settings;
    }

    public void setSettings(List<EnrollFormItem> settings) {
        this.settings = settings;
    }

}
